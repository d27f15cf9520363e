/*
 * Decides where a deep link should take the app. It joins the environment URL and the redirect,
 * then checks the result against known page markers. It either returns a navigation event or
 * updates the game launcher view model directly and returns null. When login is needed, it first
 * stores the intended page or event on the view model so it can be resumed afterwards.
 */
package com.privalix.androidnativermg.deeplinking

import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.game.BaseGameLauncherVM

object DeepLinkNavigator {

    fun determineDeepLinkPageToOpen(
        viewModel: BaseGameLauncherVM,
        environmentUrl: String,
        redirectUrl: String?,
        isUserLoggedIn: Boolean
    ): NavigationEvent? {
        val value = environmentUrl + redirectUrl

        // Branches are tested top to bottom, so a URL containing both "login.shtml" and
        // "playGame.do" takes the login branch.
        return when {
            (value.contains("depositMoney.do")) -> {
                var navigation = NavigationEvent(Navigation.PURCHASES)
                if (!isUserLoggedIn) {
                    viewModel.storeNavigationEventBeforeAction(navigation)
                    navigation = NavigationEvent(Navigation.LOGIN)
                }
                navigation
            }

            (value.contains("login.shtml")) -> {
                if (value.contains("launchId=")) {
                    // Takes the value of the first "launchId=", up to any later query parameter.
                    val launchId = value.substringAfter("launchId=").substringBefore("&")
                    val fullUrl = viewModel.baseUrl + launchId + "/" + "playGame.do"
                    viewModel.storePageBeforeAction("$fullUrl?launch=real")
                } else {
                    viewModel.storePageBeforeAction(viewModel.url.value)
                }
                NavigationEvent(Navigation.LOGIN)
            }

            (value.contains("playGame.do")) -> {
                if (isUserLoggedIn) {
                    viewModel.storePageBeforeAction(value)
                    // Null means no navigation event, because the view model launches the game
                    // itself.
                    viewModel.gameLaunch()
                    null
                } else {
                    viewModel.storePageBeforeAction(value)
                    NavigationEvent(Navigation.LOGIN)
                }
            }

            (value.contains("fortune-wheel")) -> {
                if (isUserLoggedIn) {
                    viewModel.url.value = value
                    null
                } else {
                    viewModel.storePageBeforeAction(value)
                    NavigationEvent(Navigation.LOGIN)
                }
            }
            else -> {
                // removeSuffix changes nothing unless "null" is at the very end, so a "null"
                // elsewhere in the URL is kept.
                viewModel.url.value = if (value.contains("null")) {
                    value.removeSuffix("null")
                } else value

                null
            }
        }
    }
}
