/*
 * Runs location-compliance checks by asking a backend whether a fresh location submission is
 * needed. If one is, it fetches a license, hands it to the GeoComplyClient SDK, and posts the
 * SDK's geolocation data back through postSubmit. Outcomes reach GeoComplyListener as error or
 * verification callbacks. After a successful check or submit, a worker timer is started with the
 * server's timeLeft, and its onTimerFinished callback re-runs checkGeoComply while the user is
 * playing. SDK callbacks arrive on the client's listener and are moved into the injected scope
 * with launch.
 */
package com.privalix.modules.geocomply.domain.usecases

import com.privalix.modules.geocomply.data.api.GeoComplyGanApiService
import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.privalix.modules.geocomply.domain.definitions.GeoComplyUseCaseDefinition
import com.privalix.modules.geocomply.domain.definitions.GeoTimerListener
import com.privalix.modules.geocomply.domain.entities.GeoLicenseType
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import com.privalix.modules.geocomply.domain.error.GeoComplySDKError
import com.privalix.modules.geocomply.domain.service.GeoComplyServiceWorker
import com.privalix.modules.geocomply.domain.utils.GeoComplyUtils
import com.privalix.modules.network.ResultWrapper
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientException
import com.geocomply.client.GeoComplyClientListener
import com.geocomply.client.NetworkConnectionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * region is a function rather than a value, so each request reads it at call time; baseUrl is
 * applied to the API service once, when the object is built.
 */
open class GeoComplyUseCase(
    baseUrl: String,
    private val scope: CoroutineScope,
    private val region: () -> String,
    private val geoComplyUtils: GeoComplyUtils,
    private val geoComplyClient: GeoComplyClient,
    private val geoComplyServiceWorker: GeoComplyServiceWorker,
    private val geoComplyGanApiService: GeoComplyGanApiService,
    private val listener: GeoComplyListener,
) : GeoComplyUseCaseDefinition, GeoTimerListener {
    /**
     * Session id used as the SDK user id and in backend calls; while it is null, checkGeoComply
     * and observeNetworkState do nothing.
     */
    override var identifier: String? = null
    /**
     * Set true when a check starts with a non-null identifier and reset by stopGeoComply; no other
     * code here resets it.
     */
    override var isGeoComplyRunning: Boolean = false

    init {
        geoComplyGanApiService.initBaseUrl(baseUrl)
    }

    /**
     * Starts one check cycle and either triggers a full SDK geolocation or schedules the next
     * check from the server's remaining time.
     */
    override suspend fun checkGeoComply() {
        identifier?.let { sessionId ->
            isGeoComplyRunning = true
            when (val result = geoComplyGanApiService.postGeoComplyCheck(sessionId, region())) {
                is ResultWrapper.Success -> {
                    val geoTimerResponse = geoComplyUtils.readGeoCsvResponse(result.value)
                    // When a submit is needed, the reason is Login if the listener reports a prior
                    // check and Periodic otherwise, and the DEFAULT license endpoint is used.
                    if (geoTimerResponse.isSubmitNeeded) {
                        getLicenseAndTriggerGeoLocation(
                            GeoLicenseType.DEFAULT,
                            if (listener.isGeoComplyChecked()) GeoComplyUseCase.GEO_REASON_LOGIN
                            else GeoComplyUseCase.GEO_REASON_PERIODIC,
                            sessionId = sessionId,
                        )
                    } else {
                        listener.onLocationAvailable()
                        // Passing this as the timer listener closes the loop: when the timer ends,
                        // onTimerFinished calls checkGeoComply again.
                        geoComplyServiceWorker.startGeoComplyWorker(
                            checkInMinutes = geoTimerResponse.timeLeft,
                            listener = this@GeoComplyUseCase
                        )
                        listener.onLocationVerified(false)
                    }
                }
                is ResultWrapper.GenericError -> {
                    // errorDescription may be null, and that null is passed on to the error as is.
                    listener.onShowGeoComplyError(GeoComplyError.ApiGenericError(result.error?.errorDescription))
                }
                is ResultWrapper.NetworkError -> {
                    listener.onShowGeoComplyError(GeoComplyError.NoInternetError)
                }
            }
        }
    }

    /**
     * Stops the scheduled worker so no further onTimerFinished cycle is started from it.
     */
    override fun stopGeoComply() {
        geoComplyServiceWorker.stopGeoComplyWorker()
        isGeoComplyRunning = false
    }

    override suspend fun observeNetworkState(
        isConnectedTypeChanged: Boolean,
        previousIpAddress: String?,
        currentIpAddress: String?
    ) {
        // All three must hold. For example, a playing user whose connection type changed and whose
        // IP went from one address to another triggers a NEW-license geolocation. If both IPs are
        // null they compare equal, so nothing is triggered.
        if (listener.isUserPlaying() && isConnectedTypeChanged && previousIpAddress != currentIpAddress) {
            Timber.d("Public ip changed. Triggering Geolocation from SDK")
            identifier?.let {
                getLicenseAndTriggerGeoLocation(GeoLicenseType.NEW, GEO_REASON_IP, it)
            }
        }
    }

    /**
     * Called by the worker when its countdown ends; checkGeoComply is suspend, so it is launched
     * in scope and runs only if the user is still playing.
     */
    override fun onTimerFinished() {
        if (listener.isUserPlaying()) {
            scope.launch {
                checkGeoComply()
            }
        }
    }

    /**
     * Fetching license from backend and then triggering Geolocation from Geo SDK
     */
    private suspend fun getLicenseAndTriggerGeoLocation(
        geoLicenseType: GeoLicenseType,
        reason: String = "",
        sessionId: String
    ) {
        when (val result = getGeoLicence(geoLicenseType = geoLicenseType)) {
            is ResultWrapper.Success -> {
                // The user id and license must be on the client before triggerGeolocation issues
                // its request.
                geoComplyClient.setUserId(sessionId)
                geoComplyClient.setLicense(result.value)
                try {
                    triggerGeolocation(
                        listener = listener,
                        reason = reason,
                        sessionId = sessionId,
                        region = region()
                    )
                } catch (exc: GeoComplyClientException) {
                    // Any SDK exception marks the location as not verified, but only a network
                    // connection failure also shows an error to the user.
                    listener.onLocationVerified(false)
                    if (exc is NetworkConnectionException) {
                        listener.onShowGeoComplyError(GeoComplyError.NoInternetError)
                    }
                }
            }
            is ResultWrapper.GenericError -> {
                listener.onShowGeoComplyError(GeoComplyError.ApiGenericError(result.error?.errorDescription))
            }
            is ResultWrapper.NetworkError -> {
                listener.onShowGeoComplyError(GeoComplyError.NoInternetError)
            }
        }
    }

    /**
     * DEFAULT maps to getLicenseScalar and NEW to getNewLicenseScalar, both for the current
     * region.
     */
    suspend fun getGeoLicence(geoLicenseType: GeoLicenseType): ResultWrapper<String> {
        return when(geoLicenseType) {
            GeoLicenseType.DEFAULT -> geoComplyGanApiService.getLicenseScalar(region())
            GeoLicenseType.NEW -> geoComplyGanApiService.getNewLicenseScalar(region())
        }
    }

    /**
     * Triggers Geolocation from Geo SDK and passes the response to [geoLocationAvailable]
     * if successful, else calls [geoLocationFailed] for appropriate action
     */
    private fun triggerGeolocation(
        listener: GeoComplyListener,
        reason: String,
        sessionId: String,
        region: String
    ) {
        // The stop-updating listener is a no-op, and the device-config listener always answers
        // true.
        geoComplyClient.setStopUpdatingListener { _, _ -> }
        geoComplyClient.setDeviceConfigEventListener { true }
        // The event listener is replaced on each trigger, so callbacks use the sessionId and
        // region captured by the latest call.
        geoComplyClient.setEventListener(object : GeoComplyClientListener {
            override fun onGeolocationAvailable(data: String?) {
                // Submitting is a suspend call, so the SDK callback hands it to scope instead of
                // blocking.
                scope.launch {
                    (geoLocationAvailable(data, sessionId, region, listener))
                }
            }

            // Verification is reported false before the SDK error is mapped, so the listener sees
            // it even when a retry follows.
            override fun onGeolocationFailed(error: Error, errorMessage: String) {
                listener.onLocationVerified(false)
                geoLocationFailed(
                    error = geoComplyUtils.mapGeoComplyError(error),
                    errorMessage = errorMessage,
                    identifier = sessionId,
                    listener = listener
                )
            }
        })
        // The reason must be set before requestGeolocation so it applies to this request.
        geoComplyClient.setGeolocationReason(reason)
        geoComplyClient.requestGeolocation()
    }

    /**
     * Calls the Submit API with the response from the Geo SDK, reads the result and triggers the appropriate listener
     * [GeoComplyListener]
     */
    suspend fun geoLocationAvailable(
        data: String?,
        identifier: String?,
        region: String,
        listener: GeoComplyListener
    ) {
        // Without SDK data there is nothing to submit, so the location is reported as not
        // verified.
        if (data == null) {
            listener.onLocationVerified(false)
            return
        }
        when (val result = geoComplyGanApiService.postSubmit(
            geoLocationData = data,
            identifier = identifier,
            region = region
        )) {
            is ResultWrapper.Success -> {
                val geoReadSubmitResponse = geoComplyUtils.readGeoCsvResponse(result.value)
                // In the submit response, isSubmitNeeded false leads to a GeoLocationFailed error
                // carrying the server message; true marks the location available and schedules the
                // next check.
                if (!geoReadSubmitResponse.isSubmitNeeded) {
                    listener.onShowGeoComplyError(GeoComplyError.GeoLocationFailed(geoReadSubmitResponse.message))
                } else {
                    listener.onLocationAvailable()
                    geoComplyServiceWorker.startGeoComplyWorker(
                        checkInMinutes = geoReadSubmitResponse.timeLeft,
                        listener = this
                    )
                }
            }
            is ResultWrapper.GenericError -> {
                listener.onShowGeoComplyError(GeoComplyError.ApiGenericError(result.error?.errorDescription))
            }
            is ResultWrapper.NetworkError -> {
                listener.onShowGeoComplyError(GeoComplyError.NoInternetError)
            }
        }
        // Runs after every branch of the submit result, including success.
        listener.onLocationVerified(false)
    }

    /**
     * Handles failure cases as per error code received from the Geo SDK
     */
    fun geoLocationFailed(
        error: GeoComplySDKError,
        errorMessage: String,
        identifier: String,
        listener: GeoComplyListener
    ) {
        when (error) {
            // An expired license is retried once more through the NEW license endpoint; this retry
            // passes no reason, so the reason parameter's default is used.
            GeoComplySDKError.LICENSE_EXPIRED -> {
                scope.launch {
                    getLicenseAndTriggerGeoLocation(
                        geoLicenseType = GeoLicenseType.NEW,
                        sessionId = identifier
                    )
                }
            }
            // Maps cancellation to a connectivity error and a network failure to the no-internet
            // error.
            GeoComplySDKError.REQUEST_CANCELED -> {
                listener.onShowGeoComplyError(GeoComplyError.GeoLocationConnectivity)
            }
            GeoComplySDKError.NETWORK_CONNECTION -> {
                listener.onShowGeoComplyError(GeoComplyError.NoInternetError)
            }
            else -> {
                // Any other SDK error shows the SDK's own message.
                listener.onShowGeoComplyError(GeoComplyError.GeoDefaultError(errorMessage))
            }
        }
    }

    companion object {
        const val SESSION_ID = "session_id"
        /**
         * Reason strings passed to setGeolocationReason by the check, IP-change and
         * expired-license paths.
         */
        const val GEO_REASON_LOGIN = "Login"
        const val GEO_REASON_PERIODIC = "Periodic"
        const val GEO_REASON_IP = "IP Change"
        const val GEO_NO_REASON = ""
    }
}
