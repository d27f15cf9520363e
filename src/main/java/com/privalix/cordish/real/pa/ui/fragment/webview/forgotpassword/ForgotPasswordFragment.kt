/*
 * Hosts the forgot-password web page and turns events published by ForgotPasswordVM into actions
 * on the screen. Navigation events hide the keyboard and are then routed to phone, email,
 * up-navigation or a move to the web navigator screen. Web view events go back, reload, or ask the
 * view model to load the base URL. Both moves to the web navigator pop the back stack down to the
 * splash screen first. The binding's file handler comes from the hosting activity only when that
 * activity is a CordishActivity.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import com.privalix.androidnativermg.databinding.FragmentWebBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.event.WebViewNavigationEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.extensions.navigateSafe
import com.privalix.androidnativermg.extensions.navigateUp
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.Utils
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseFragment<FragmentWebBinding, ForgotPasswordVM>() {

    override val layoutId = R.layout.fragment_web

    override val viewModel: ForgotPasswordVM by viewModel()

    /**
     * Pops every entry above splashFragment but keeps splash itself (inclusive is false), so the
     * web navigator is pushed directly on top of splash.
     */
    private val navOptions = NavOptions.Builder().setPopUpTo(R.id.splashFragment, false).build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe(NavigationEvent::class) {
            // The keyboard is hidden before any route is chosen, including routes that leave the
            // app for the dialer or mail.
            binding.root.hideKeyboard()
            navigate(it.navigation, it.data)
        }
        subscribe(WebViewNavigationEvent::class) {
            webViewNavigate(it.webViewNavigation)
        }
        (activity as? CordishActivity)?.let { binding.webFileHandler = it.webFileHandler }
    }

    private fun webViewNavigate(webViewNavigation: WebViewNavigation) {
        when (webViewNavigation) {
            WebViewNavigation.BACK -> binding.webView.goBack()
            WebViewNavigation.RELOAD -> binding.webView.reload()
            // Asks the view model to load the base URL again rather than calling the WebView
            // directly.
            WebViewNavigation.BASE_URL -> viewModel.setUrl(Navigation.BASE_URL, null, true)
            else -> {}
        }
    }

    private fun navigate(navigation: Navigation, data: String?) {
        when (navigation) {
            Navigation.POP_BACKSTACK -> onPopBackStack()
            Navigation.BACK -> navigateUp()
            // Nothing happens if the fragment has no activity or the event carries no data; the
            // same holds for email.
            Navigation.OPEN_PHONE -> activity?.let { data?.let { data -> Utils.openPhone(it, data) } }
            Navigation.OPEN_EMAIL -> activity?.let { data?.let { data -> Utils.openEmail(it, data) } }
            // The rejected URL is handed to the web navigator as redirectUrl.
            Navigation.UNKNOWN_URL ->
                navigateSafe(
                    R.id.forgotPasswordFragment,
                    ForgotPasswordFragmentDirections.actionForgotPasswordFragmentToWebNavigatorFragment(
                        Navigation.UNKNOWN_URL,
                        data,
                    ),
                    navOptions,
                )

            else -> {}
        }
    }

    /**
     * Despite its name, this pops nothing itself: it opens the web navigator on BASE_URL with the
     * default redirectUrl and relies on navOptions to trim the stack.
     */
    private fun onPopBackStack() {
        navigateSafe(
            R.id.forgotPasswordFragment,
            ForgotPasswordFragmentDirections.actionForgotPasswordFragmentToWebNavigatorFragment(
                Navigation.BASE_URL,
            ),
            navOptions,
        )
    }
}
