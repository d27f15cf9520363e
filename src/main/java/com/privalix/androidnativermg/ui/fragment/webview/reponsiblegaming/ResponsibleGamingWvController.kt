/*
 * Sorts each URL the responsible-gaming WebView tries to open into one of four outcomes: blocked,
 * loaded, back, or a navigation event.
 */
package com.privalix.androidnativermg.ui.fragment.webview.reponsiblegaming

import android.content.Context
import android.webkit.WebView
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebController

class ResponsibleGamingWvController(
    viewModel: ResponsibleGamingViewModel,
    context: Context
) : BaseWebController(viewModel, context) {

    private val viewModel: ResponsibleGamingViewModel = viewModel

    /**
     * Returns true in every branch except the forgot-password success page, which tells the caller
     * the URL was handled here rather than loaded.
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        // The branches are checked top-down and the first match wins, so a login.shtml URL that
        // also contains "ThreatMetrix" is blocked rather than sent back.
        when{
            url.contains("ThreatMetrix") -> {
                // Block ThreatMetrix URLs, do nothing
            }
            url.contains("forgot-password-send-success.shtml") -> {
                // Allow loading URL, do nothing
                return false
            }
            url.contains("login.shtml") -> {
                viewModel.handleNavigation(
                    Navigation.BACK, null
                )
            }
            // This uses exact equality, so the base URL with a query string or fragment falls
            // through to UNKNOWN_URL.
            url == viewModel.baseUrl -> {
                viewModel.handleNavigation(
                    Navigation.POP_BACKSTACK, null
                )
            }
            else -> {
                viewModel.handleNavigation(
                    Navigation.UNKNOWN_URL, url
                )
            }
        }
        return true
    }

}
