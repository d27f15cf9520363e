/*
 * Builds the navigation actions that leave the splash screen. One action carries no arguments and
 * opens the environment dialog. The other packs a Navigation value and a redirect URL into a
 * Bundle for the web navigator destination. Callers reach both only through the companion
 * factories, because the constructor and the argument-carrying class are private.
 */
package com.privalix.cordish.real.pa.ui.fragment.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class CordishSplashFragmentDirections private constructor() {
    private data class ActionSplashFragmentToWebNavigatorFragment(
        val navigation: Navigation = Navigation.BASE_URL,
        val redirectUrl: String? = "null"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_splashFragment_to_webNavigatorFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Picks the Bundle entry type at runtime: Parcelable is tried before Serializable,
                // and if Navigation implements neither, no "navigation" key is written.
                if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
                    result.putParcelable("navigation", this.navigation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
                    result.putSerializable("navigation", this.navigation as Serializable)
                }
                // The default is the four-letter text "null", not a Kotlin null, so the
                // destination receives a real string unless the caller passes null.
                result.putString("redirectUrl", this.redirectUrl)
                return result
            }
    }

    companion object {
        fun actionSplashFragmentToEnvironmentDialogFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_splashFragment_to_environmentDialogFragment)

        fun actionSplashFragmentToWebNavigatorFragment(
            navigation: Navigation = Navigation.BASE_URL,
            redirectUrl: String? = "null"
        ): NavDirections =
                ActionSplashFragmentToWebNavigatorFragment(navigation, redirectUrl)
    }
}
