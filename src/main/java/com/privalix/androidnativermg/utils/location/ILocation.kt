package com.privalix.androidnativermg.utils.location

/**
 * What LocationTrack reports while it checks the device's country.
 */
interface ILocation {
    fun onRequestLocationUpdates()
    fun onLocationAvailability(isAvailable: Boolean)
    fun countryIsAllowedToPlay()
    fun countryNotAllowedToPlay()
}
