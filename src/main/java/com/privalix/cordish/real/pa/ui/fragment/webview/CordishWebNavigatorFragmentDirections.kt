/*
 * Exposes the one navigation action from the web navigator screen, to the login destination, as
 * argument-free NavDirections.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.privalix.cordish.real.pa.R

class CordishWebNavigatorFragmentDirections private constructor() {
    companion object {
        fun actionWebNavigatorFragmentToLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_webNavigatorFragment_to_loginFragment)
    }
}
