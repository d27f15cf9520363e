/*
 * Decides whether the device's position lies in one of a caller-given set of countries and reports
 * the outcome to an ILocation listener. trackLocation tries the last known location first. If
 * there is none, it checks location settings and either asks the listener to start updates or
 * reports location as unavailable. requestLocationUpdates then subscribes this object as its own
 * callback, and each fix is reverse geocoded to a country code that is compared against the stored
 * list. A Koin module supplies the geocoder, the location clients and a single shared tracker.
 */
package com.privalix.androidnativermg.utils.location

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import java.io.IOException
import timber.log.Timber
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

class LocationTrack(
	private val locationClient: FusedLocationProviderClient,
	private val geoCoder: Geocoder,
	private val settingsClient: SettingsClient
) : LocationCallback() {
	
	/**
	 * Replaced by the given codes on every successful last-location lookup.
	 */
	private val countryCodeList = ArrayList<String>()
	/**
	 * Must be set before tracking starts; while it is null, every outcome is dropped.
	 */
	var locationListener: ILocation? = null
	/**
	 * Read on each update; when true, the subscription ends after the first result.
	 */
	private var shouldRemoveCallbackAfterResult: Boolean = true
	private fun isCountryAllowed(countryCode: String): Boolean {
		return countryCodeList.contains(countryCode)
	}
	
	/**
	 * If the lastLocation task fails, the list is left as it was and no listener method is called;
	 * the returned task lets the caller see that failure.
	 */
	fun trackLocation(vararg countryCode: String): Task<Location> =
		locationClient.lastLocation.addOnSuccessListener { location ->
			countryCodeList.clear()
			countryCodeList.addAll(countryCode)
			location?.apply {
				checkCountry(latitude, longitude)
			} ?: run {
				checkLocationAvailability()
			}
		}
	
	/**
	 * Only the success path is handled, so a failed settings check notifies nobody.
	 */
	private fun checkLocationAvailability() {
		settingsClient.checkLocationSettings(LocationSettingsRequest.Builder().build())
			.addOnSuccessListener { locationSettingsResponse ->
				val locationSettingsStates = locationSettingsResponse.locationSettingsStates
				if (locationSettingsStates.isLocationUsable) {
					locationListener?.also {
						it.onRequestLocationUpdates()
					}
				} else {
					locationListener?.also {
						it.onLocationAvailability(false)
					}
				}
			}
	}
	
	/**
	 * Results arrive on the looper of the calling thread.
	 */
	fun requestLocationUpdates(shouldRemoveCallbackAfterResult: Boolean = true) {
		this.shouldRemoveCallbackAfterResult = shouldRemoveCallbackAfterResult
		locationClient.requestLocationUpdates(
			LocationRequest().apply {
				priority = LocationRequest.PRIORITY_HIGH_ACCURACY
				// Asks for a fix about every second; with removal enabled, only the first fix is
				// used.
				interval = 1000L
			}, this, Looper.myLooper()
		)
	}
	
	override fun onLocationResult(result: LocationResult) {
		if (shouldRemoveCallbackAfterResult) {
			locationClient.removeLocationUpdates(this)
		}
		// The result's lastLocation is the most recent fix in the batch.
		checkCountry(result.lastLocation.latitude, result.lastLocation.longitude)
	}
	
	override fun onLocationAvailability(result: LocationAvailability) {
		locationListener?.apply {
			onLocationAvailability(result.isLocationAvailable)
		}
	}
	
	private fun checkCountry(latitude: Double, longitude: Double) {
		val addressList = ArrayList<Address?>()
		try {
			// Only one match is requested, and a geocoder I/O failure leaves the list empty, so
			// the country is then reported as not allowed.
			addressList.addAll(geoCoder.getFromLocation(latitude, longitude, 1).orEmpty())
		} catch (ex: IOException) {
			Timber.e(ex)
		}
		// An address without a country code is treated as not allowed
		if (addressList.isNotEmpty() && addressList[0]?.countryCode?.let { countryCode ->
				isCountryAllowed(countryCode)
			} == true) {
			locationListener?.apply {
				countryIsAllowedToPlay()
			}
		} else {
			locationListener?.apply {
				countryNotAllowedToPlay()
			}
		}
	}
}

/**
 * Because LocationTrack is a single, its listener and country list are shared by every class that
 * injects it.
 */
val locationModule = module {
    single { Geocoder(androidContext()) }
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
    single { LocationServices.getSettingsClient(androidContext()) }
    single { LocationTrack(get<FusedLocationProviderClient>(), get<Geocoder>(), get<SettingsClient>()) }
}
