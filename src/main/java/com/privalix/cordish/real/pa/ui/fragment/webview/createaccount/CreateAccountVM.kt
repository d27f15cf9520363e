/*
 * Gives the shared web view model what the sign-up page needs: the base URL from the data service
 * and a starting url made of that base followed by sign-up.shtml. It also decides how each new URL
 * the page tries to load is handled.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.createaccount

import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

class CreateAccountVM(
    dataService: ApplicationDataService,
    cookieService: CookieService,
    apiService: ApiService
) : BaseWebVM(cookieService, apiService, dataService) {

    override val baseUrl = dataService.baseUrl
    override var url = MutableLiveData<String>(baseUrl + "sign-up.shtml")

    /**
     * The cases are checked in order, and every branch returns true. A URL containing the fixed
     * keyword gets no further action here. The exact base URL publishes BACK, so the fragment
     * leaves the screen through navigateUp. Any other URL goes to setUrl as UNKNOWN_URL.
     */
    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean = when {
        "ThreatMetrix" in newUrl -> true
        newUrl == baseUrl -> {
            publish(NavigationEvent(Navigation.BACK))
            true
        }
        else  -> {
            // Any other URL loads in place.
            this.setUrl(Navigation.UNKNOWN_URL, newUrl)
            true
        }
    }
}
