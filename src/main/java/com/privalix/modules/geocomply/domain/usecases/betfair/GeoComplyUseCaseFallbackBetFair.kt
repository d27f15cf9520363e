/*
 * The Betfair use case that stands in when the GeoComply client could not be created. Every
 * geolocation trigger reports the stored construction exception to the listener as a client error,
 * while license setup and worker start do nothing.
 */
package com.privalix.modules.geocomply.domain.usecases.betfair

import com.privalix.modules.geocomply.domain.definitions.betfair.GeoComplyListenerBetFair
import com.privalix.modules.geocomply.domain.definitions.betfair.GeoComplyUseCaseDefinitionBetFair
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import com.privalix.modules.geocomply.domain.usecases.GeoComplyUseCaseFallback

class GeoComplyUseCaseFallbackBetFair(
    geoComplyClientException: Exception,
    listener: GeoComplyListenerBetFair
) : GeoComplyUseCaseFallback(geoComplyClientException, listener), GeoComplyUseCaseDefinitionBetFair {
    override fun triggerGeolocation(listener: GeoComplyListenerBetFair, reason: String?) =
        listener.onShowGeoComplyError(GeoComplyError.GeoComplyClientError(parseException()))
    override fun setLicense(license: String?, identifier: String?, sessionId: String?) {}
    override fun startGeoComply(timeLeft: Long) {}
}
