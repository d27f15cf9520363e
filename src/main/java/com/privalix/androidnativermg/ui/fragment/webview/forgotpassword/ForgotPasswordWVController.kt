/*
 * Decides for each URL whether the WebView may load it: returning true means the controller
 * handled it and the page is not loaded. The branches are checked in order, so the substring tests
 * take priority over the exact base-URL match.
 */
package com.privalix.androidnativermg.ui.fragment.webview.forgotpassword

import android.content.Context
import android.webkit.WebView
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebController

class ForgotPasswordWVController(
    private val viewModel: ForgotPasswordVM,
    context: Context
) : BaseWebController(viewModel, context) {

    override fun handleUrl(view: WebView, url: String): Boolean {
        return when {
            // URLs containing this marker are blocked with no navigation.
            url.contains("ThreatMetrix") -> {
                true
            }
            url.contains("forgot-password-send-success.shtml") -> {
                // let the web view load the success page itself
                false

            }
            // Reaching the login page leaves the flow through a BACK request.
            url.contains("login.shtml") -> {
                viewModel.navigate(Navigation.BACK)
                true
            }

            // This needs an exact string match, so a base URL with a query or fragment falls
            // through to else.
            url == viewModel.baseUrl -> {
                viewModel.navigate(Navigation.POP_BACKSTACK)
                true
            }

            else -> {
                // Any other URL is handed off but still blocked here.
                viewModel.handleNavigation(Navigation.UNKNOWN_URL, url)
                true
            }
        }
    }
}
