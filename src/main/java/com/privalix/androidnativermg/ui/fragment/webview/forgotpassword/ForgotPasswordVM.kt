/*
 * Supplies the forgot-password start URL and turns navigation requests into NavigationEvents, sent
 * through the base class's post. The start URL is the API base URL followed by forgotPassword.do.
 * Only BACK, POP_BACKSTACK and an UNKNOWN_URL with a non-empty redirect produce an event. Every
 * other value is dropped.
 */
package com.privalix.androidnativermg.ui.fragment.webview.forgotpassword

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

class ForgotPasswordVM(
    context: Context,
    cookieService: CookieService,
    apiService: ApiService,
    dataService: ApplicationDataService
) : BaseWebVM(context, cookieService, apiService, dataService) {
    /**
     * A fixed default is used when apiService.baseUrl is null.
     */
    override val baseUrl: String = apiService.baseUrl ?: "https://games.example/"
    override val urlLiveData: MutableLiveData<String> =
        MutableLiveData<String>(baseUrl.plus("forgotPassword.do"))

    override fun handleNavigation(navigation: Navigation, redirectUrl: String?) {
        when (navigation) {
            Navigation.BACK -> {
                post(NavigationEvent(Navigation.BACK))
            }
            Navigation.POP_BACKSTACK -> {
                post(NavigationEvent(Navigation.POP_BACKSTACK))
            }
            Navigation.UNKNOWN_URL -> {
                // A null or empty redirect posts nothing, so the request is silently discarded.
                if (!redirectUrl.isNullOrEmpty()) {
                    post(NavigationEvent(Navigation.UNKNOWN_URL, redirectUrl))
                }
            }
            else -> {}
        }

    }
}
