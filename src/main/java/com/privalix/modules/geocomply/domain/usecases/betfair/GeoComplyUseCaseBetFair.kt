/*
 * A Betfair variant of the shared GeoComply use case, built on the base class with the same
 * client, worker and listener. It adds three things: timer expiry is forwarded only while the user
 * is playing, background checks are handed to the service worker, and the client is configured
 * before each geolocation request. Each call to triggerGeolocation reinstalls the client's
 * callbacks before requesting a location.
 */
package com.privalix.modules.geocomply.domain.usecases.betfair

import com.privalix.modules.geocomply.data.api.GeoComplyGanApiService
import com.privalix.modules.geocomply.domain.definitions.betfair.GeoComplyListenerBetFair
import com.privalix.modules.geocomply.domain.definitions.betfair.GeoComplyUseCaseDefinitionBetFair
import com.privalix.modules.geocomply.domain.service.GeoComplyServiceWorker
import com.privalix.modules.geocomply.domain.usecases.GeoComplyUseCase
import com.privalix.modules.geocomply.domain.utils.GeoComplyUtils
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientDeviceConfigListener
import com.geocomply.client.GeoComplyClientListener
import com.geocomply.client.GeoComplyClientStopUpdatingListener
import com.geocomply.client.IGeoComplyClient
import kotlinx.coroutines.CoroutineScope

class GeoComplyUseCaseBetFair(
    baseUrl: String,
    scope: CoroutineScope,
    region: () -> String,
    geoComplyUtils: GeoComplyUtils,
    private val geoComplyClient: GeoComplyClient,
    private val geoComplyServiceWorker: GeoComplyServiceWorker,
    geoComplyGanApiService: GeoComplyGanApiService,
    private val listener: GeoComplyListenerBetFair,
) : GeoComplyUseCase(baseUrl, scope, region, geoComplyUtils, geoComplyClient, geoComplyServiceWorker, geoComplyGanApiService, listener), GeoComplyUseCaseDefinitionBetFair {
    override fun onTimerFinished() {
        // When the user is not playing, the expiry is dropped and the listener gets no callback.
        if (listener.isUserPlaying()) listener.onTimerFinished()
    }

    /**
     * Passes this instance to the worker together with the remaining time.
     */
    override fun startGeoComply(timeLeft: Long) = geoComplyServiceWorker.startGeoComplyWorker(timeLeft, this)

    override fun setLicense(license: String?, identifier: String?, sessionId: String?) {
        geoComplyClient.setUserId(identifier)
        // The session id is written only when it is non-null, so a null id leaves any value
        // already in customFields unchanged.
        sessionId?.let { geoComplyClient.customFields["session_id"] = it }
        geoComplyClient.setLicense(license)
    }

    override fun triggerGeolocation(listener: GeoComplyListenerBetFair, reason: String?) {
        // Stop-updating events are ignored by installing a no-op callback.
        geoComplyClient.setStopUpdatingListener(object : GeoComplyClientStopUpdatingListener {
            override fun onStopUpdating(error: Error?, message: String?) {}
        })
        // Location services being disabled does not block the geolocation request
        geoComplyClient.setDeviceConfigEventListener(object : GeoComplyClientDeviceConfigListener {
            override fun onLocationServicesDisabled(types: Set<IGeoComplyClient.LocationServiceType>?) = true
        })
        // This replaces the client's event listener on every call. Results therefore go only to
        // the listener passed most recently, which shadows the constructor's listener property.
        geoComplyClient.setEventListener(object : GeoComplyClientListener {
            override fun onGeolocationAvailable(data: String?) = listener.onLocationAvailable(data)
            override fun onGeolocationFailed(error: Error, errorMessage: String) = listener.onLocationFailed(error, errorMessage)
        })
        // The reason is set before requestGeolocation so that it applies to this request.
        geoComplyClient.setGeolocationReason(reason)
        geoComplyClient.requestGeolocation()
    }
}
