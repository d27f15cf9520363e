/*
 * Web navigator view model for this flavour that handles URL updates, login and a few navigation
 * events itself and passes every other case to NonGeoComplyWebNavigatorVM. Its state is shared
 * through dataService. onUrlUpdated marks the URL as updated and then prefers any pendingUrl: a
 * URL containing playGame.do goes to launchGame, and any other URL goes to loadUrl.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator.sim

import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.NonGeoComplyWebNavigatorVM

open class SimWebNavigatorViewModel : NonGeoComplyWebNavigatorVM() {
    override fun onUrlUpdated(reload: Boolean) {

        dataService.urlUpdated = true
        // With no pending URL (null or empty), the parent decides what to load. The reload flag is
        // forwarded only on this path.
        if (dataService.pendingUrl.isNullOrEmpty()){
            super.onUrlUpdated(reload)
        } else {
            if (dataService.pendingUrl!!.contains("playGame.do")){
                launchGame(null)
            } else{
                loadUrl(dataService.pendingUrl!!)
            }
        }
    }

    override fun loadBaseUrl() {
        handleNavigation(Navigation.BASE_URL, null, true)
        // The pending redirect is cleared after the base URL navigation has been issued.
        dataService.pendingRedirect = null
    }


    override fun handleNavigation(navigation: Navigation, extra: String?, reloadRequested: Boolean) {
        // shouldReload is set before dispatch, so every branch, the parent's included, sees the
        // requested value.
        shouldReload = reloadRequested
        when (navigation) {
            Navigation.LOGIN -> {
                dataService.loginRequested = true
                loadLogin(oGAccount = true)
            }
            Navigation.UPGRADE_GUEST_PLAYER -> loadLogin(oGAccount = true)
            else -> super.handleNavigation(navigation, extra, reloadRequested)
        }
    }


    override fun onNavigationEvent(direction: Navigation, extra: String?) {
        when (direction) {
            Navigation.GUEST_ACCOUNT_UPGRADE -> postNavigationEvent(NavigationEvent(Navigation.GUEST_ACCOUNT_UPGRADE))
            // DEPOSIT_AMOUNT is re-posted as PURCHASES. In both handled cases the extra is
            // dropped.
            Navigation.DEPOSIT_AMOUNT -> postNavigationEvent(NavigationEvent(Navigation.PURCHASES))
            else -> super.onNavigationEvent(direction, extra)
        }
    }
}
