/*
 * Routes navigation requests from the forgot-password web screen to the web navigator screen. The
 * fragment takes its view model from Koin. navigate handles UNKNOWN_URL and POP_BACKSTACK here and
 * passes every other value to BaseWebFragment. Both handled cases use the same pop-up rule, so the
 * back stack ends as splash followed by the web navigator.
 */
package com.privalix.androidnativermg.ui.fragment.webview.forgotpassword

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseWebFragment() {
    override val viewModel: ForgotPasswordVM by viewModel()

    override fun navigate(navigation: Navigation, redirectUrl: String?) {
        // Passing false to setPopUpTo removes every destination above splashFragment but keeps
        // splashFragment itself.
        val navBuilder = NavOptions.Builder()
            .setPopUpTo(R.id.splashFragment, false)
            .build()

        when (navigation) {
            Navigation.UNKNOWN_URL -> {
                findNavController().navigate(
                    ForgotPasswordFragmentDirections.ActionForgotPasswordFragmentToWebNavigatorFragment(
                        Navigation.UNKNOWN_URL,
                        redirectUrl
                    ), navBuilder
                )

            }
            // Rather than popping, this opens the web navigator with BASE_URL and the
            // four-character string "null" as the redirect, not a null reference.
            Navigation.POP_BACKSTACK -> {
                findNavController().navigate(
                    ForgotPasswordFragmentDirections.ActionForgotPasswordFragmentToWebNavigatorFragment(
                        Navigation.BASE_URL,
                        "null"
                    ), navBuilder
                )

            }
            else -> {
                super.navigate(navigation, redirectUrl)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
