/*
 * Gates game and URL launches behind a GeoComply location check. launchGame calls checkGeoComply,
 * which asks the API whether a new submit is needed. If so, getLicenseAndTriggerGeoLocation
 * fetches a license, configures the shared client and requests geolocation. The result comes back
 * through the listener callbacks, which submit the data or show an error. On acceptance the
 * pending game or redirect URL is launched and a GeoComplyTimer is started, and onTimerFinished
 * checks again while launchPending is set. The geoComplyInProgress flag, loadingLiveData and
 * loadingState are shared across these steps, and the callbacks only reach this view model because
 * init registers it on the client.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ErrorResponse
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.event.ErrorEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.service.geocomply.GeoComplyService
import com.privalix.androidnativermg.service.geocomply.GeoComplyTimer
import com.privalix.androidnativermg.service.geocomply.GeoLicenseType
import com.privalix.androidnativermg.service.geocomply.IGeoComply
import com.privalix.androidnativermg.service.geocomply.IGeoTimerListener
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.androidnativermg.view.loading.OnErrorAction
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClientException
import com.geocomply.client.IGeoComplyClient
import com.geocomply.client.NetworkConnectionException
import kotlinx.coroutines.launch
import timber.log.Timber

class GeoComplyWebNavigatorVM(
    context: Context,
    cookieService: CookieService,
    override val apiService: ApiService,
    private val geoComplyService: GeoComplyService,
    dataService: ApplicationDataService
) : BaseGameLauncherVM(context, cookieService, apiService, dataService), IGeoComply, IGeoTimerListener {
    /**
     * Built once in init and returned by both reload and the url getter.
     */
    private val geoComplyUrl: String
    override var resultLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()

    var geoComplyInProgress = false

    init {
        geoComplyUrl = "${apiService.baseUrl ?: "https://casino.example/"}${if (dataService.isTest) "test-games.shtml" else ""}"
        // The client lives in geoComplyService, so these registrations are what route its stop,
        // event and device-config callbacks to the overrides below.
        geoComplyService.geoComplyClient.stopUpdatingListener = this
        geoComplyService.geoComplyClient.eventListener = this
        geoComplyService.geoComplyClient.deviceConfigEventListener = this
    }

    /**
     * Posting the URL reloads the page, and the running timer is cancelled so it cannot trigger a
     * new check afterwards.
     */
    override fun reload() {
        resultLiveData.value = geoComplyUrl
        stopGeoTimer()
    }

    override fun launchGame(game: IPlay?) {
        // Calls made while a check is running are dropped, so the game passed in is not stored. A
        // logged-out user is sent to login without setting the flag.
        if (!geoComplyInProgress) {
            currentGame = game
            launchPending = false
            if (isLoggedIn && dataService.loginResponse != null) {
                loadingLiveData.postValue(true)
                checkGeoComply()
            } else {
                handleNavigation(Navigation.LOGIN)
            }
        }
    }

    //Region Timer
    fun stopGeoTimer() {
        Timber.d("Timer stopped")
        geoComplyService.geoTimer?.cancel()
    }

    //Endregion
    //region: geocomply process
    fun checkGeoComply() {
        // Set before the coroutine starts so that a second launchGame call arriving during the
        // check is ignored. Acceptance, the error paths and errorActionHandler clear it.
        geoComplyInProgress = true
        viewModelScope.launch {
            // launchGame only gets here with a non-null loginResponse, but the userId inside it
            // must also be non-null or the !! throws.
            val result = apiService.postGeoComplyCheck(userId = dataService.loginResponse?.userId!!, website = "examplesite")
            if (result is ResultWrapper.Success<*>) {
                val response = Utils.parseGeoComplyResponse(result.data as String)
                // If a submit is needed, the loader stays visible until a geolocation callback or
                // an error hides it.
                if (response.isSubmitNeeded) {
                    getLicenseAndTriggerGeoLocation(GeoLicenseType.DEFAULT)
                } else {
                    onGeoComplyAccepted()
                    startGeoTimer(response.timeLeft)
                    loadingLiveData.postValue(false)
                }
            } else if (result is ResultWrapper.GenericError) {
                showGenericError(result.errorResponse)
            } else if (result is ResultWrapper.NetworkError) {
                showNetworkError()
            }
        }
    }

    private fun onGeoComplyAccepted() {
        geoComplyInProgress = false
        // A pending launch, or having no game, means the redirect URL is the target. A null or
        // empty URL posts nothing.
        if (launchPending || currentGame == null) {
            // We have a url to launch
            dataService.redirectUrl?.let {
                if (it.isNotEmpty()) {
                    resultLiveData.postValue(dataService.redirectUrl)
                }
            }
        } else {
            // We have a game to launch
            currentGame?.onPlay()
        }
    }

    private fun showGenericError(response: ErrorResponse?) {
        // With a null response or message, only the loading state is reset and no error event is
        // posted.
        loadingState.value = Normal
        response?.message?.let { message ->
            postEvent(ErrorEvent(errorMessage = message))
        }

        // Cleanup
        loadingLiveData.postValue(false)
        geoComplyInProgress = false
    }

    /** The error screen for GeoComply failures that have no message of their own. */
    private fun showDefaultError() {
        // Unlike the other error helpers, this leaves loadingLiveData and geoComplyInProgress
        // alone. Callers hide the loader, and errorActionHandler clears the flag when the user
        // acts on the error.
        loadingState.value = com.privalix.androidnativermg.view.loading.Error(
            CustomThrowable(R.string.geocomply_error_default, R.string.okay), OnErrorAction.Home
        )
    }

    private fun showNetworkError() {
        loadingState.value = com.privalix.androidnativermg.view.loading.Error(
            CustomThrowable(R.string.error_no_internet, R.string.okay), OnErrorAction.Home
        )

        // Cleanup
        loadingLiveData.postValue(false)
        geoComplyInProgress = false
    }

    private fun startGeoTimer(timeLeft: Long) {
        Timber.d("Timer started")
        // Storing the timer in the shared service is what lets stopGeoTimer cancel it later, even
        // from another instance.
        val timer = GeoComplyTimer(timeLeft, this)
        geoComplyService.geoTimer = timer
        timer.start()
    }

    //endregion
    //region: IGeotimerListener
    override fun onTimerFinished() {
        // Without a pending launch, expiry does nothing and the next launchGame checks again.
        if (launchPending) {
            checkGeoComply()
        }
    }

    //endregion
    //region: IGeoComplyListener
    /**
     * GeoIP Response
     */
    override fun onGeolocationAvailable(data: String) {
        // Runs in a coroutine because postSubmit suspends. If the user logged out meanwhile, the
        // code hides the loader and returns without submitting.
        viewModelScope.launch {
            val loginResponse = dataService.loginResponse
            if (loginResponse == null) {
                loadingLiveData.postValue(false)
                return@launch
            }
            val result = apiService.postSubmit(
                userInfo = data,
                sessionKey = loginResponse.sessionKey,
                userId = loginResponse.userId!!,
                website = "examplesite"
            )
            if (result is ResultWrapper.Success<*>) {
                val response = Utils.parseGeoComplyResponse(result.data as String)
                // After a submit, the code shows the geolocation-failed error when isSubmitNeeded
                // is false. It launches and starts the timer only when isSubmitNeeded is true.
                if (!response.isSubmitNeeded) {
                    loadingState.value = com.privalix.androidnativermg.view.loading.Error(
                        CustomThrowable(
                            R.string.geocomply_error_geolocation_failed,
                            R.string.okay
                        ),
                        OnErrorAction.Home
                    )
                } else {
                    onGeoComplyAccepted()
                    startGeoTimer(response.timeLeft)
                }
            } else if (result is ResultWrapper.GenericError) {
                showGenericError(result.errorResponse)
            } else if (result is ResultWrapper.NetworkError) {
                showNetworkError()
            }

            // Cleanup
            loadingLiveData.postValue(false)
        }
    }

    override fun onGeolocationFailed(errorId: Error?, errorMessage: String) {
        // Cleanup
        loadingLiveData.postValue(false)
        // Loading is already hidden here. Error ids not listed below show the default error.
        when (errorId) {
            // Any error id not matched here, including a null errorId, reaches the else branch.
            Error.NETWORK_CONNECTION -> {
                showNetworkError()
            }
            Error.LICENSE_EXPIRED -> {
                // getLicenseAndTriggerGeoLocation suspends, so it needs a coroutine here. The flag
                // stays set while a new license is fetched and geolocation is requested again.
                viewModelScope.launch {
                    getLicenseAndTriggerGeoLocation(GeoLicenseType.NEW)
                }
            }
            Error.REQUEST_CANCELED -> {
                loadingState.value = com.privalix.androidnativermg.view.loading.Error(
                    CustomThrowable(
                        R.string.geocomply_error_connectivity,
                        R.string.okay
                    ),
                    OnErrorAction.Home
                )
            }
            else -> {
                showDefaultError()
            }
        }
    }

    override fun onStopUpdating(error: Error, message: String) {
        // Not used, no op
    }
    //endregion

    //region: IGeoEvents
    override fun onLocationServicesDisabled(availableProviders: Set<IGeoComplyClient.LocationServiceType>): Boolean {
        // Returns true for every set of providers and does nothing else.
        return true
    }
    //endregion

    override val errorActionHandler: (OnErrorAction) -> Unit = {
        geoComplyInProgress = false
        launchPending = false
        errorHandler(it)
    }

    /**
     * The same string that reload posts to resultLiveData.
     */
    override val url: String
        get() = geoComplyUrl

    suspend fun getLicenseAndTriggerGeoLocation(type: GeoLicenseType) {
        // DEFAULT comes from checkGeoComply and NEW from a LICENSE_EXPIRED failure. The two types
        // choose different license endpoints.
        val result = when (type) {
            GeoLicenseType.DEFAULT -> {
                apiService.getGeoComplyLicense()
            }
            GeoLicenseType.NEW -> {
                apiService.getGeoComplyNewLicense()
            }
        }
        if (result is ResultWrapper.Success<*>) {
            val license = result.data as String
            // The user id and session_key custom field are set before setLicense and
            // requestGeolocation, so the request carries the current session. Both values must be
            // non-null.
            geoComplyService.geoComplyClient.userId = dataService.loginResponse?.userId!!
            geoComplyService.geoComplyClient.customFields["session_key"] =
                dataService.loginResponse?.sessionKey!!
            geoComplyService.geoComplyClient.setLicense(license)
            try {
                // Only the request start is guarded. Its outcome arrives later through
                // onGeolocationAvailable or onGeolocationFailed.
                geoComplyService.geoComplyClient.requestGeolocation()
            } catch (e: GeoComplyClientException) {
                loadingLiveData.postValue(false)
                // A network exception shows the network error screen. Other client exceptions show
                // the default error.
                when (e) {
                    is NetworkConnectionException -> {
                        showNetworkError()
                    }
                    else -> {
                        showDefaultError()
                    }
                }
            }
        } else {
            // A failed license fetch shows the matching error, and any other result type leaves
            // the loader and flag as they are.
            if (result is ResultWrapper.GenericError) {
                showGenericError(result.errorResponse)
            } else if (result is ResultWrapper.NetworkError) {
                showNetworkError()
            }
        }
    }
}
