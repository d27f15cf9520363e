/*
 * Decides what the forgot-password WebView does with each URL it is asked to open. It publishes
 * navigation events that ForgotPasswordFragment routes. The page starts at the forgot-password
 * path under the application's base URL.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.forgotpassword

import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

class ForgotPasswordVM(
    cookieService: CookieService,
    apiService: ApiService,
    dataService: ApplicationDataService,
) : BaseWebVM(cookieService, apiService, dataService) {

    /**
     * Read from dataService once, when the view model is built.
     */
    override val baseUrl = dataService.baseUrl

    /**
     * Checks run in order, and the first match wins. A URL containing "ThreatMetrix" returns true
     * with no event. The send-success page alone returns false. A URL containing both "airbridge"
     * and "login.shtml" is treated as airbridge. Any URL not matched earlier is published as
     * UNKNOWN_URL.
     */
    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        if (!newUrl.contains("ThreatMetrix")) {
            if (newUrl.contains("forgot-password-send-success.shtml")) {
                return false

            }
            if (newUrl.contains("airbridge")) {
                handleAirbridge(newUrl)
                return true
            }
            if (newUrl.contains("login.shtml")) {
                publish(NavigationEvent(Navigation.BACK))
                return true
            }

            // Only an exact match counts; the base URL plus any path was already sent to
            // UNKNOWN_URL.
            if (newUrl == baseUrl) {
                publish(NavigationEvent(Navigation.POP_BACKSTACK))
                return true
            }

            publish(NavigationEvent(Navigation.UNKNOWN_URL, newUrl))
        }
        return true
    }

    override fun handleAirbridge(airbridge: String) {
        // The text after the first colon must be a JSON object, or the message is ignored. With no
        // colon, the whole string is parsed. A missing type gives "" and is ignored.
        val jsonObj = airbridgeCommand(airbridge) ?: return
        val type = jsonObj.optString("type")

        // Other command types are ignored.
        if (type == "back-bottom-clicked") {
            publish(NavigationEvent(Navigation.BACK))
        }
    }

    /**
     * The page name is appended to baseUrl with no separator added.
     */
    override val url = MutableLiveData("${baseUrl}forgotPassword.do")
}
