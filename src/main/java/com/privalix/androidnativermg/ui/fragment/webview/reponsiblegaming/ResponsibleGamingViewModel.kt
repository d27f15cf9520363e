/*
 * Supplies the responsible-gaming page URL and turns navigation requests from the web controller
 * into NavigationEvents that the fragment observes. The controller reports each intercepted URL
 * through handleNavigation. Only UNKNOWN_URL, BACK and POP_BACKSTACK post an event.
 */
package com.privalix.androidnativermg.ui.fragment.webview.reponsiblegaming

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

class ResponsibleGamingViewModel(
    context: Context, dataService: ApplicationDataService,
    cookieService: CookieService,
    apiService: ApiService
) : BaseWebVM(
    context,
    cookieService,
    apiService, dataService
) {

    /**
     * Falls back to a fixed host when the API service has no base URL.
     */
    override val baseUrl: String = apiService.baseUrl ?: "https://casino.example/"

    override var urlLiveData: MutableLiveData<String> = MutableLiveData(baseUrl + "responsible-gaming.shtml")

    override fun handleNavigation(navigation: Navigation, arguments: String?) {
        when (navigation) {
            Navigation.UNKNOWN_URL -> {
                // An UNKNOWN_URL with null or empty arguments posts no event, so nothing happens.
                if (!arguments.isNullOrEmpty()) {
                    postEvent(
                        NavigationEvent(
                            Navigation.UNKNOWN_URL, arguments
                        )
                    )
                }
            }
            // BACK and POP_BACKSTACK are posted with no arguments, so the receiver needs only the
            // navigation kind.
            Navigation.BACK -> {
                postEvent(NavigationEvent(Navigation.BACK))
            }
            Navigation.POP_BACKSTACK -> {
                postEvent(NavigationEvent(Navigation.POP_BACKSTACK))
            }

            else -> {
                // Other navigations are ignored here
            }
        }
    }


}
