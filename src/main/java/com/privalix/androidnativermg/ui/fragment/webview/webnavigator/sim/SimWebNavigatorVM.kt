/*
 * Specialises the game launcher with its own base URL and url LiveData. Guest login and
 * upgrade-success navigations call login(true), and an "upgrade-account.shtml" link publishes
 * GUEST_ACCOUNT_UPGRADE. A tracked purchasing URL ends the game and opens PURCHASES. Each load
 * through webViewLoadUrl marks game URLs as playing and rebuilds the URL with the guest and music
 * flags before adding a referer header.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator.sim

import android.webkit.WebView

import androidx.lifecycle.MutableLiveData

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.game.BaseGameLauncherVM
import com.privalix.androidnativermg.utils.Utils.buildUriForSim
import com.privalix.androidnativermg.utils.Utils.shouldOpenInAppPurchasingFragment
import com.privalix.androidnativermg.view.loading.OnErrorAction

abstract class SimWebNavigatorVM(cookieService: CookieService, apiService: ApiService, dataService: ApplicationDataService) :
    BaseGameLauncherVM(cookieService, apiService, dataService) {

    /**
     * Computed once at construction: when the games test page option is set, the test page is
     * appended to dataService.baseUrl, and a later change to the option does not affect this
     * instance.
     */
    override val baseUrl: String = dataService.baseUrl + if(dataService.isGamesTestPageChecked) "t3st-game7.shtml" else ""

    override val url: MutableLiveData<String> = MutableLiveData()

    override fun setUrl(navigation: Navigation, redirectUrl: String?, clearHistory: Boolean) {
        // Recorded before branching, so the guest-login branch also keeps the caller's
        // clear-history choice.
        shouldClearHistory = clearHistory
        when (navigation) {
            Navigation.LOGIN_GUEST, Navigation.GUEST_ACCOUNT_UPGRADE_SUCCESS -> {
                login(true)
            }
            else -> super.setUrl(navigation, redirectUrl, clearHistory)
        }
    }


    override fun onPostLoginAction(justRegistered: Boolean) {
        // Unlike the base class, this version publishes no stored navigation event, and a null or
        // empty stored page falls back to the base post-login flow.
        dataService.storedPageBeforeAction.let { url ->
            when {
                url.isNullOrEmpty() -> super.onPostLoginAction(justRegistered)
                url.contains("playGame.do") -> gameLaunch()
                else -> this.url.postValue(url)
            }
        }
    }

    open fun isMusicPlayed(): Boolean = true

    fun isGuestLoggedIn(): Boolean {
        return dataService.isGuestLogin
    }

    override fun postLogoutAction() {
        // Navigates to the base URL with history cleared, then drops the stored user.
        setUrl(Navigation.BASE_URL, null, true)
        dataService.user = null
    }

    override fun urlTracked(trackedUrl: String) {
        if (trackedUrl.shouldOpenInAppPurchasingFragment()) {
            // The game is marked as ended before PURCHASES is published, and super.urlTracked
            // still runs for every tracked URL.
            isUserCurrentlyPlaying.value = false
            publish(NavigationEvent(Navigation.PURCHASES))
        }
        super.urlTracked(trackedUrl)
    }

    /**
     * closeGame calls onReloadClicked, so it also passes through this reset before the base reload
     * runs.
     */
    override val onReloadClicked: (OnErrorAction) -> Unit = {
        isUserCurrentlyPlaying.value = false
        super.onReloadClicked(it)
    }

    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        return when {
            //handle upgrade to registered account
            newUrl.contains("upgrade-account.shtml") -> {
                publish(NavigationEvent(Navigation.GUEST_ACCOUNT_UPGRADE))
                true
            }
            else -> super.doesUrlContainKeyword(webView, newUrl)
        }
    }

    override fun webViewLoadUrl(webView: WebView, newUrl: String) {
        if (newUrl.contains("playGame.do")) {
            // postValue updates the flag asynchronously. Every URL, not only game URLs, is
            // rewritten by buildUriForSim before loading.
            isUserCurrentlyPlaying.postValue(true)
        }
        addRefererHeaderAndLoad(webView, newUrl.buildUriForSim(isGuestLoggedIn(), isMusicPlayed()))
    }
}
