/*
 * Contract for starting and stopping a geolocation check, exposing a running flag and reacting to
 * network changes between IP addresses.
 */
package com.privalix.modules.geocomply.domain.definitions

interface GeoComplyUseCaseDefinition {

    var identifier: String?

    var isGeoComplyRunning: Boolean

    suspend fun checkGeoComply()

    suspend fun observeNetworkState(
        isConnectedTypeChanged: Boolean,
        previousIpAddress: String?,
        currentIpAddress: String?
    )

    fun stopGeoComply()
}
