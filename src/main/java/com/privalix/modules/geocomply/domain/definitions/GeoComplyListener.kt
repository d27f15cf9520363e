/*
 * Callbacks that a geolocation check uses to query the host's state and to report location data,
 * verification results or errors.
 */
package com.privalix.modules.geocomply.domain.definitions

import com.privalix.modules.geocomply.domain.error.GeoComplyError

interface GeoComplyListener {

    fun isGeoComplyChecked(): Boolean

    fun isUserPlaying(): Boolean

    fun onLocationAvailable(data: String? = null)

    fun onLocationVerified(verified: Boolean)

    fun onShowGeoComplyError(error: GeoComplyError)
}
