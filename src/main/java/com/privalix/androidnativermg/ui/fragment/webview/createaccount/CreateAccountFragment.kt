/*
 * Shows the sign-up web page; when its view model reports an unknown link, opens that link in the
 * web navigator screen, and passes all other navigation to the base fragment.
 */
package com.privalix.androidnativermg.ui.fragment.webview.createaccount

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountFragment : BaseWebFragment() {

    override val viewModel: CreateAccountVM by viewModel()

    override fun navigate(navigation: Navigation, url: String?) {
        // Popping up to splashFragment without inclusive keeps the splash screen below the web
        // navigator and removes every screen above it.
        val options = NavOptions.Builder().setPopUpTo(R.id.splashFragment, false).build()
        when (navigation) {
            Navigation.UNKNOWN_URL ->
                findNavController().navigate(
                    CreateAccountFragmentDirections.actionCreateAccountFragmentToWebNavigatorFragment(
                        Navigation.UNKNOWN_URL,
                        url
                    ),
                    options
                )
            else -> super.navigate(navigation, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
