/*
 * View model of the sign-up page: it fixes the page's base url and start url, and turns the
 * controller's navigation requests into events for the fragment.
 */
package com.privalix.androidnativermg.ui.fragment.webview.createaccount

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

class CreateAccountVM(
        context: Context,
        dataService: ApplicationDataService,
        cookieService: CookieService,
        apiService: ApiService)
    : BaseWebVM(
        context = context,
        sessionService = cookieService,
        apiService = apiService,
        dataService = dataService) {

    /**
     * Falls back to a fixed host when the service has no base url. getBaseUrl returns this value,
     * and the controller compares links against it.
     */
    private val baseUrl = apiService.baseUrl?:"https://casino.example/"

    override var urlLiveData: MutableLiveData<String> = MutableLiveData("${baseUrl}sign-up.shtml")

    override fun getBaseUrl(): String = baseUrl

    /**
     * Only UNKNOWN_URL and BACK emit events, and UNKNOWN_URL also needs a non-null, non-empty url.
     * Any other direction, such as CUSTOM_TAB, is dropped.
     */
    override fun handleNavigation(direction: Navigation, url: String?) {
        when (direction) {
            Navigation.UNKNOWN_URL -> {
                url?.let {
                    if (it.isNotEmpty()) {
                        emitEvent(NavigationEvent(direction, it))
                    }
                }
            }
            Navigation.BACK -> {
                emitEvent(NavigationEvent(Navigation.BACK))
            }
            else -> Unit
        }
    }
}
