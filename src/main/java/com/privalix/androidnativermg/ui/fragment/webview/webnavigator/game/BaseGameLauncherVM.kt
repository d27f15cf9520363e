/*
 * Starts and ends in-app game sessions by intercepting web view navigation, and tracks whether a
 * game is running in isUserCurrentlyPlaying. When a game URL is requested, it is kept in
 * dataService.storedPageBeforeAction. gameLaunch then posts that URL to url, but only while no
 * game is running, and clears the stored value. After login, the stored page decides whether to
 * launch the game, load the page, or fall back to the base behaviour, and any stored navigation
 * event is published afterwards. Deep links seen on resume become navigation events, and closeGame
 * and duplicateSession reset the playing flag.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator.game

import android.webkit.URLUtil
import android.webkit.WebView

import androidx.lifecycle.MutableLiveData

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.deeplinking.DeepLinkNavigator
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.OnErrorAction

/**
 * ViewModel which encapsulates the interactions needed to perform playGame action
 */
abstract class BaseGameLauncherVM(
    cookieService: CookieService,
    open val apiService: ApiService,
    val dataService: ApplicationDataService
) : BaseWebVM(cookieService, apiService, dataService) {

    override fun showWebViewError(statusCode: Int) {
        // Intentionally empty: web view errors are not shown from here
    }

    open fun gameLaunch() {
        checkIfUserIsPlayingAndAllow()
    }

    open fun checkIfUserIsPlayingAndAllow() {
        // Nothing happens when no page was stored, and an empty stored URL also leaves every state
        // unchanged.
        dataService.storedPageBeforeAction?.let { url ->
            if (url.isEmpty()) return

            // If a game is already running, the call is ignored and the stored URL is kept. The
            // check is also false while the value is null, but the flag starts as false.
            if (isUserCurrentlyPlaying.value == false) {
                dataService.storedPageBeforeAction = null
                isUserCurrentlyPlaying.value = true
                // postValue delivers the URL to observers asynchronously on the main thread, after
                // the flag and the stored page have already been updated.
                this.url.postValue(url)
            }
        }
    }

    override fun onPostLoginAction(justRegistered: Boolean) {
        dataService.storedPageBeforeAction?.let { url ->
            when {
                // Examples: a stored "…/check-session" falls back to the default post-login flow,
                // "…/playGame.do?id=1" launches the game, and any other URL is loaded directly.
                url.isEmpty() || url.contains("logged-out") || url.contains("check-session") -> super.onPostLoginAction(
                    justRegistered
                )
                url.contains("playGame.do") -> gameLaunch()
                else -> this.url.postValue(url)
            }
        } ?: super.onPostLoginAction(justRegistered)

        // This runs after the page branch whichever branch was taken, so a stored event is
        // published once and then cleared.
        dataService.storedNavigationEventBeforeAction?.let { navigationEvent ->
            publish(navigationEvent)
            dataService.storedNavigationEventBeforeAction = null
        }
    }


    override fun onResume() {
        super.onResume()
        val deepLinkUrl = deepLink
        // The deep link is consumed once, and clearing it after dispatch stops the next onResume
        // from opening it again.
        if (deepLinkUrl.isNullOrEmpty().not()) {
            setUrl(Navigation.DEEP_LINK, deepLinkUrl)
            clearDeepLink()
        }
    }

    override fun setUrl(navigation: Navigation, redirectUrl: String?, clearHistory: Boolean) {
        when (navigation) {
            Navigation.DEEP_LINK -> {
                val event = DeepLinkNavigator.determineDeepLinkPageToOpen(
                    viewModel = this,
                    environmentUrl = dataService.baseUrl,
                    redirectUrl = redirectUrl,
                    isUserLoggedIn = dataService.user != null
                )
                // determineDeepLinkPageToOpen may return null, and then no event is published.
                event?.let(::publish)
            }

            else -> super.setUrl(navigation, redirectUrl, clearHistory)
        }
    }

    /**
     * Starts false. gameLaunch and the subclass's game loads set it true, while closeGame,
     * duplicateSession and purchase tracking set it back to false.
     */
    val isUserCurrentlyPlaying: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean =
        when {
            // Example: the current page is "…/lobby" and newUrl is "…/playGame.do?g=5", so the URL
            // is stored, launched through gameLaunch, and true is returned. Navigation between two
            // game pages skips this branch.
            webView.url.orEmpty().isNotEmpty() && !webView.url.orEmpty().contains("playGame.do") && newUrl.contains("playGame.do") -> {
                storePageBeforeAction(newUrl)
                gameLaunch()
                true
            }

            // For links outside the base domain with no game running, PayPal deposit links load in
            // this web view and all others go to a CUSTOM_TAB event. During a game, the base
            // handling applies instead.
            URLUtil.isValidUrl(newUrl) && !Utils.isLinkFromDomain(
                newUrl,
                baseUrl
            ) -> {
                if (isUserCurrentlyPlaying.value == false) {
                    if (Utils.isUrlPayPalDeposit(newUrl)) {
                        webView.loadUrl(newUrl)
                    } else {
                        publish(NavigationEvent(Navigation.CUSTOM_TAB, newUrl))
                    }
                    true
                } else super.doesUrlContainKeyword(webView, newUrl)
            }

            (webView.url.orEmpty()
                .isNotEmpty() && webView.url!!.contains("playGame.do") && newUrl == baseUrl) ||
                    newUrl.contains("ga-closegame", true) ||
                    newUrl.contains("main.do") -> closeGame()

            else -> super.doesUrlContainKeyword(webView, newUrl)
        }

    /**
     * Reached when a game page navigates back to baseUrl, or when a URL contains "ga-closegame"
     * (ignoring case) or "main.do". It clears the flag and reloads through the Home error action.
     */
    fun closeGame(): Boolean {
        isUserCurrentlyPlaying.value = false
        onReloadClicked(OnErrorAction.Home)
        return true
    }

    companion object {
        const val ERROR_HOST_LOOKUP_MINUS_2 = -2
        const val ERROR_SERVICE_UNAVAILABLE_503 = 503
        const val ERROR_INTERNAL_SERVER_ERROR_500 = 500
        const val ERROR_TIMEOUT_MINUS_8 = -8
    }

    override fun duplicateSession() {
        // The flag is cleared first, so the game is already marked as not running when the base
        // session handling starts.
        isUserCurrentlyPlaying.value = false
        super.duplicateSession()
    }

}
