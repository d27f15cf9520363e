/*
 * Runs the web game launcher screen on top of a shared base launcher, adding GeoComply location
 * checks and AppsFlyer event tracking. A lazily built GeoComply use case is started only from
 * gameLaunch. It is stopped on logout, inactivity logout, duplicate session, base-URL action and
 * tracked URLs. Its identifier is set after login and cleared after logout, so checks carry the
 * current player. Listener callbacks feed isLocationVerified and loadingState. Airbridge commands
 * become tracking events or custom-tab navigation.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview

import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.game.BaseGameLauncherVM
import com.privalix.androidnativermg.utils.AppsFlyerEventTracker
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.CustomThrowableMessage
import com.privalix.androidnativermg.view.loading.CustomThrowableType
import com.privalix.androidnativermg.view.loading.Error
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.androidnativermg.view.loading.OnErrorAction
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.usecases.RemoteConfigUseCase
import com.privalix.cordish.real.pa.util.AirBridgeConstants
import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import com.privalix.modules.geocomply.domain.usecases.builder.GeoComplyUseCaseBuilder
import com.privalix.modules.pushwoosh.utils.unregisterForPushwooshNotification

import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * remoteConfigUseCase is not kept as a property; it is only captured by the lazy builder's region
 * lambda, which receives the licence lookup as a function rather than a fixed value.
 */
class CordishWebNavigatorVM(
    cookieService: CookieService,
    apiService: ApiService,
    dataService: ApplicationDataService,
    private val geoComplyUseCaseBuilder: GeoComplyUseCaseBuilder,
    remoteConfigUseCase: RemoteConfigUseCase,
) : BaseGameLauncherVM(cookieService, apiService, dataService), GeoComplyListener {

    /*
     * GeoComply Use Case Builder
     */
    val isLocationVerified = MutableLiveData<Boolean>()
    /**
     * Built on first access with dataService.baseUrl as it is at that moment. The first access may
     * be a stop call during logout, before any check has run.
     */
    private val geoComplyUseCase by lazy {
        geoComplyUseCaseBuilder
            .baseUrl(dataService.baseUrl)
            .region { remoteConfigUseCase.getGeoComplyLicence() }
            .scope(viewModelScope)
            .listener(this)
            .build()
    }

    override val url = MutableLiveData<String>()
    /**
     * Read once at construction. When the games test page flag is set, the test page name is
     * appended, so every URL later built from baseUrl starts from that page.
     */
    override var baseUrl =
        dataService.baseUrl + (if (dataService.isGamesTestPageChecked) "t3st-game7.shtml" else "")

    /**
     * Runs in viewModelScope, so the API logout comes first. The logged-out URL is set only inside
     * the cookie-removal callback. The remaining teardown steps are not made to wait for that
     * callback.
     */
    override fun logout(shouldNavigateToLogout: Boolean) {
        viewModelScope.launch {
            apiService.logout()
            dataService.storedPageBeforeAction = null
            // isLoggedIn is cleared before the URL changes, so anything reacting to the new URL
            // already sees the logged-out state.
            cookieService.removeSessionCookies(ValueCallback {
                isLoggedIn = false // Reset before navigation
                url.value = "${baseUrl}logged-out.shtml"
            })
            stopRealityCheck()
            geoComplyUseCase.stopGeoComply()
            postLogoutAction()
            sessionProvider.endSession()
            unregisterForPushwooshNotification()
        }
    }

    /**
     * Clearing the identifier with the user keeps the next GeoComply check from reusing the
     * previous player's identity.
     */
    override fun postLogoutAction() {
        dataService.user = null
        resetGeoComplyUseCaseIdentifier()
    }

    /**
     * Matches logout except that there is no API call, no logged-out page, no session end and no
     * push unregistration.
     */
    override fun postLogoutActionDueToInactivity() {
        dataService.storedPageBeforeAction = null
        cookieService.removeSessionCookies(ValueCallback {
            isLoggedIn = false
        })
        stopRealityCheck()
        geoComplyUseCase.stopGeoComply()
        postLogoutAction()
    }

    /**
     * GeoComply is stopped before the base class handles the duplicate session.
     */
    override fun duplicateSession() {
        geoComplyUseCase.stopGeoComply()
        super.duplicateSession()
    }

    /* AIRBRIDGE */
    override fun handleAirbridge(airbridge: String) {
        // Everything up to the first colon is dropped; with no colon the whole string is parsed.
        // Text that is not a JSON object is ignored, as is an unknown or missing "type".
        val json = airbridgeCommand(airbridge) ?: return
        when (json.optString("type")) {
            AirBridgeConstants.REGISTRATION_SUCCESS -> AppsFlyerEventTracker.Builder().addEvent(
                "playerID",
                json.optString("playerId")
            ).build().trackEvent(COMPLETE_REGISTRATION)

            // optString yields an empty string when "url" is missing, so the event is still
            // published with an empty URL.
            AirBridgeConstants.OPEN_BROWSER -> publish(NavigationEvent(Navigation.CUSTOM_TAB, json.optString("url")))
            AirBridgeConstants.DEPOSIT_SUCCESS -> {
                // The currency comes from the device's default locale, not from the deposit
                // message.
                val appsFlyerEventTracker = AppsFlyerEventTracker.Builder()
                    .addEvent("playerID", json.optString("playerId"))
                    .addEvent(CURRENCY, Currency.getInstance(Locale.getDefault()).toString())
                    .addEvent("af_revenue", json.optString("depositAmount"))
                    .build()
                // The first deposit is tracked as a first purchase and then recorded. From then
                // on, each deposit is tracked as a subsequent purchase.
                if (dataService.isFirstTimeDeposit()) {
                    appsFlyerEventTracker.trackEvent(FIRST_PURCHASE)
                    dataService.storeFirstTimeDeposit()
                } else {
                    appsFlyerEventTracker.trackEvent(SUBSEQUENT_PURCHASE)
                }
            }
        }
    }

    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        // Any of the three registration markers triggers a session check and returns false without
        // consulting the base class.
        return if (newUrl.contains("registrationComplete.do") || newUrl.contains("registration-success") ||
            newUrl.contains("registration_success")
        ) {
            checkSession(true)
            false
        } else {
            super.doesUrlContainKeyword(webView, newUrl)
        }
    }

    override fun onBaseUrlAction() {
        super.onBaseUrlAction()
        geoComplyUseCase.stopGeoComply()
    }

    /**
     * The identifier is set after every login. The base post-login handling runs only when the
     * user did not just register.
     */
    override fun onPostLoginAction(justRegistered: Boolean) {
        setGeoComplyUseCaseIdentifier()
        if (!justRegistered) super.onPostLoginAction(justRegistered)
    }

    /*
     * GEOCOMPLY
     */
    /*
     * GEOCOMPLY - Identifier
     */
    internal fun setGeoComplyUseCaseIdentifier() {
        // The alias is preferred and the player GUID is the fallback. With no user, the identifier
        // becomes null.
        geoComplyUseCase.identifier = dataService.user?.alias ?: dataService.user?.playerGuid
    }

    internal fun resetGeoComplyUseCaseIdentifier() {
        geoComplyUseCase.identifier = null
    }

    /*
     * GEOCOMPLY - Check Location URL
     */
    override fun urlTracked(trackedUrl: String) {
        geoComplyUseCase.stopGeoComply()
        super.urlTracked(trackedUrl)
    }

    /*
     * GEOCOMPLY - Start
     */
    override fun webViewLoadUrl(webView: WebView, newUrl: String) {
        // The playing flag is posted asynchronously, so it may not be set yet when the load
        // starts.
        if (newUrl.contains("playGame.do"))
            isUserCurrentlyPlaying.postValue(true)

        addRefererHeaderAndLoad(webView, Utils.buildUri(newUrl))
    }

    override fun gameLaunch() {
        // A running check blocks a second one, so repeated launches do nothing until the flag is
        // cleared by an error or a reload.
        if (!geoComplyUseCase.isGeoComplyRunning) {
            isUserCurrentlyPlaying.value = false
            if (isLoggedIn && dataService.user != null) {
                // Verified is posted as true before the check runs. onLocationVerified or
                // onShowGeoComplyError then posts the real outcome.
                isLocationVerified.postValue(true)
                viewModelScope.launch {
                    geoComplyUseCase.checkGeoComply()
                }
            } else publish(NavigationEvent(Navigation.LOGIN))
        }
    }

    /*
     * GEOCOMPLY - Retry
     */
    override val onReloadClicked: (OnErrorAction) -> Unit = {
        geoComplyUseCase.isGeoComplyRunning = false
        isUserCurrentlyPlaying.value = false
        super.onReloadClicked.invoke(it)
    }

    /*
     * GEOCOMPLY - Result
     */
    override fun onLocationVerified(isLocationVerified: Boolean) {
        this.isLocationVerified.postValue(isLocationVerified)
    }

    override fun onLocationAvailable(data: String?) {
        // Location data itself is ignored; its arrival only triggers the check on whether play may
        // go on.
        checkIfUserIsPlayingAndAllow()
    }

    override fun onShowGeoComplyError(error: GeoComplyError) {
        // Clearing the running flag lets gameLaunch start a new check after any error.
        geoComplyUseCase.isGeoComplyRunning = false
        isLocationVerified.postValue(false)
        when (error) {
            is GeoComplyError.ApiGenericError -> {
                loadingState.postValue(Normal)
                // An API error with a null message only resets loading, and no error event is
                // shown.
                error.message?.let { publish(ErrorEvent(message = it)) }
            }

            is GeoComplyError.GeoComplyClientError -> loadingState.postValue(
                Error(
                    CustomThrowable(
                        object : CustomThrowableMessage {
                            // Here error.message is a string resource id, shown with an okay
                            // button.
                            override var errorMsg: Int = error.message
                            override var btnActionTxt: Int? = R.string.okay
                        }
                    )
                )
            )

            else -> loadingState.postValue(
                Error(CustomThrowable(mapCustomThrowableType(error)))
            )
        }
    }

    /**
     * A null LiveData value counts as not playing.
     */
    override fun isUserPlaying() = isUserCurrentlyPlaying.value == true

    /**
     * compareAndSet flips the session flag from false to true. It returns true only for the first
     * caller in a session, and false afterwards.
     */
    override fun isGeoComplyChecked() =
        sessionProvider.session().getGeoComplyChecked().compareAndSet(false, true)

    /**
     * API and client errors are handled before this is called. Any other unmapped error falls back
     * to the default geo error.
     */
    internal fun mapCustomThrowableType(errorType: GeoComplyError): CustomThrowableType =
        when (errorType) {
            is GeoComplyError.NoInternetError -> CustomThrowableType.ERROR_NO_INTERNET
            is GeoComplyError.GeoLocationConnectivity -> CustomThrowableType.ERROR_GEO_LOCATION_CONNECTIVITY
            is GeoComplyError.GeoLocationFailed -> CustomThrowableType.ERROR_GEO_LOCATION_FAILED
            else -> CustomThrowableType.ERROR_GEO_DEFAULT
        }

    /**
     * Event names and the currency key passed to the AppsFlyer tracker.
     */
    companion object {
        /*
         * AppsFlyer
         */
        private const val COMPLETE_REGISTRATION = "af_complete_registration"
        private const val FIRST_PURCHASE = "af_first_purchase"
        private const val SUBSEQUENT_PURCHASE = "af_deposit"
        private const val CURRENCY = "Currency"
    }
}
