/*
 * Supplies the responsible-gaming page URL and sorts each URL the WebView is about to load,
 * publishing navigation events for the fragment to act on. Rules match by substring in a fixed
 * order, so the first match wins. For example, a URL containing both login.shtml and airbridge
 * only publishes BACK.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.responsiblegaming

import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM
import com.privalix.cordish.real.pa.util.AirBridgeConstants

class ResponsibleGamingVM(
    dataService: ApplicationDataService,
    cookieService: CookieService,
    apiService: ApiService
) : BaseWebVM(
    cookieService = cookieService,
    apiService = apiService,
    dataService = dataService
) {
    override val baseUrl = dataService.baseUrl
    /**
     * The page name is appended with no separator, so baseUrl is expected to end with one.
     */
    override val url = MutableLiveData("${baseUrl}responsible-gaming.shtml")

    /**
     * Returns false only for the forgot-password success page. Every other branch returns true,
     * including ThreatMetrix URLs, which publish nothing.
     */
    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        when {
            newUrl.contains("ThreatMetrix") -> Unit
            newUrl.contains("forgot-password-send-success.shtml") -> return false
            newUrl.contains("login.shtml") -> publish(NavigationEvent(Navigation.BACK))
            newUrl.contains("airbridge") -> {
                // The payload after the first ':' is a JSON command object
                val json = airbridgeCommand(newUrl)

                // Only an OPEN_BROWSER command opens a custom tab. A null result or any other type
                // publishes nothing.
                if (json != null && json.optString("type") == AirBridgeConstants.OPEN_BROWSER) {
                    publish(NavigationEvent(Navigation.CUSTOM_TAB, json.optString("url")))
                }
            }
            // Only an exact match with baseUrl pops the back stack. Any longer URL under the same
            // base falls through to UNKNOWN_URL with the full URL as data.
            newUrl == baseUrl -> publish(NavigationEvent(Navigation.POP_BACKSTACK))

            else -> publish(NavigationEvent(Navigation.UNKNOWN_URL, newUrl))
        }

        return true
    }
}
