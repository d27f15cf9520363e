/*
 * Base view model for game-launching web screens. It turns deep links and pending state held in
 * ApplicationDataService into URL changes, login redirects or game launches. onResume consumes a
 * deep link stored in shared preferences and passes it to handleNavigation as DEEP_LINK. When
 * login is required, the target is saved as a pending URL or pending navigation and LOGIN is
 * posted. A later onUrlUpdated picks up that pending state. Subclasses decide how a game actually
 * starts through launchGame.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import android.content.Context
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM

abstract class BaseGameLauncherVM(
    context: Context,
    cookieService: CookieService,
    open val apiService: ApiService,
    private val dataService: ApplicationDataService
) : BaseWebVM(
    context,
    cookieService,
    apiService, dataService
) {

    var launchPending: Boolean = false
    var currentGame: IPlay? = null

    override fun onUrlUpdated(previousNavigation: Boolean) {
        val tempUrl = dataService.getPendingUrl()
        // An empty pending URL or a logged-out URL resets the page to baseUrl. When
        // previousNavigation is true, the current URL is kept instead.
        if (tempUrl.isNullOrEmpty() || tempUrl.contains("logged-out")) {
            if (!previousNavigation) {
                urlLiveData.value = baseUrl
            }
        } else when {
            tempUrl.contains("playGame.do") -> {
                // A pending game URL is not loaded in the WebView. launchGame receives null here,
                // not the URL.
                launchGame(null)
            }
            else -> {
                urlLiveData.value = tempUrl
            }
        }

        // The pending navigation is posted once and then cleared. For example, a deposit deep link
        // while logged out stores PURCHASES, and the first URL update after login posts PURCHASES.
        val navigationTemp = dataService.getPendingNavigation()
        if (navigationTemp != null) {
            postEvent(NavigationEvent(navigationTemp, null))
            dataService.setPendingNavigation(null)
        }
    }

    override fun handleNavigation(
        navigation: Navigation,
        arguments: String?,
        previousNavigation: Boolean
    ) {
        when (navigation) {
            Navigation.DEEP_LINK -> {
                val url = apiService.baseUrl + arguments
                val loginResponse = dataService.getLoginResponse()
                var event: NavigationEvent? = null
                // The first matching substring decides the outcome, so a URL that contains both
                // "depositMoney.do" and "login.shtml" is treated as a deposit.
                when {
                    url.contains("depositMoney.do") -> {
                        if (loginResponse == null) {
                            // Open purchases once the user has logged in
                            dataService.setPendingNavigation(Navigation.PURCHASES)
                            event = NavigationEvent(Navigation.LOGIN)
                        } else {
                            event = NavigationEvent(Navigation.PURCHASES)
                        }
                    }
                    url.contains("login.shtml") -> {
                        if (url.contains("launchId=")) {
                            // substringAfter keeps everything after the first "launchId=". With
                            // the example above, the pending URL becomes baseUrl +
                            // "42/playGame.do?launch=real", which onUrlUpdated later routes to
                            // launchGame.
                            val launchId = url.substringAfter("launchId=")
                            dataService.setPendingUrl(baseUrl + launchId + "/" + "playGame.do" + "?launch=real")
                        } else {
                            // Without a launchId, the page currently shown is saved so it can be
                            // restored after login.
                            dataService.setPendingUrl(urlLiveData.value)
                        }
                        event = NavigationEvent(Navigation.LOGIN)
                    }
                    url.contains("playGame.do") -> {
                        if (loginResponse != null) {
                            launchGame(object : IPlay {
                                override fun getGameUrl(): String = url
                            })
                        } else {
                            dataService.setPendingUrl(url)
                            event = NavigationEvent(Navigation.LOGIN)
                        }
                    }
                    url.contains("fortune-wheel") -> {
                        if (loginResponse != null) {
                            // postValue hands the update to the main thread, unlike the
                            // synchronous value assignment in onUrlUpdated.
                            urlLiveData.postValue(url)
                        } else {
                            dataService.setPendingUrl(url)
                            event = NavigationEvent(Navigation.LOGIN)
                        }
                    }
                    else -> {
                        // Any other deep link opens directly, with no login check.
                        urlLiveData.postValue(url)
                    }
                }
                if (event != null) {
                    postEvent(event)
                }
            }
            else -> super.handleNavigation(navigation, arguments, previousNavigation)
        }
    }

    override fun onResume() {
        super.onResume()
        // Consume a stored deep link URL
        val deepLinkUrl = dataService.getSharedPreferences().getString("KEY_DEEP_LINK_URL", "")
        if (!deepLinkUrl.isNullOrEmpty()) {
            handleNavigation(
                Navigation.DEEP_LINK,
                dataService.getSharedPreferences().getString("KEY_DEEP_LINK_URL", "")
            )
            // The key is removed after handling, so each stored deep link is processed only once;
            // apply writes the change asynchronously.
            dataService.getSharedPreferences().edit().remove("KEY_DEEP_LINK_URL").apply()
        }
    }

    abstract fun launchGame(play: IPlay?)

}
