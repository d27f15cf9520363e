/*
 * Resolves the device's current country and state name. getCurrentLocation suspends until a
 * callback resumes it. If a cached last location exists, it is reverse-geocoded; otherwise one
 * high-accuracy update is requested and the update callbacks resume the coroutine. Listeners on
 * the cached-location task run on the IO dispatcher's executor, while update callbacks run on the
 * main looper. Geocoder errors and empty results become NotFound.
 */
package com.privalix.androidnativermg.usecases

import android.location.Geocoder
import android.location.Location
import android.os.Looper
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.asExecutor

class ReverseGeoCodingUseCase(
    private val locationProviderClient: FusedLocationProviderClient,
    private val geoCoder: Geocoder,
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
) {

    /**
     * Wraps the IO dispatcher as an Executor so that task listeners, including the blocking
     * Geocoder call, run off the main thread.
     */
    private val executor = coroutineDispatcherProvider.io.asExecutor()

    /**
     * Uses the cached last location first; only when there is none does it wait for one fresh fix.
     * A failed lookup gives NotFound.
     */
    suspend fun getCurrentLocation(): ReverseGeoCodingResponse = suspendCoroutine { continuation ->
        locationProviderClient.lastLocation.addOnSuccessListener(executor) { location ->
            if (location != null) {
                continuation.resume(resolveLocationName(location))
            } else {
                requestLocationUpdates(continuation)
            }
        }.addOnFailureListener(executor) {
            continuation.resume(ReverseGeoCodingResponse.NotFound)
        }
    }

    private fun resolveLocationName(location: Location) =
        try {
            // Asks for at most one address. Only its countryName and adminArea are read, and
            // either may be null.
            val addresses = geoCoder.getFromLocation(location.latitude, location.longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                ReverseGeoCodingResponse.Success(
                    country = addresses[0].countryName,
                    state = addresses[0].adminArea,
                )
            } else {
                ReverseGeoCodingResponse.NotFound
            }
        } catch (e: Exception) {
            ReverseGeoCodingResponse.NotFound
        }

    private fun requestLocationUpdates(continuation: Continuation<ReverseGeoCodingResponse>) {
        locationProviderClient.requestLocationUpdates(
            LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = LOCATION_UPDATE_INTERVAL
            },
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    // Unsubscribes on the first result so that only one fix is consumed from this
                    // request.
                    locationProviderClient.removeLocationUpdates(this)
                    if (locationResult != null) {
                        continuation.resume(resolveLocationName(locationResult.lastLocation))
                    } else {
                        continuation.resume(ReverseGeoCodingResponse.NotFound)
                    }
                }

                override fun onLocationAvailability(availability: LocationAvailability) {
                    // When location becomes unavailable, the wait ends with NotFound instead of
                    // staying suspended.
                    if (!availability.isLocationAvailable) {
                        locationProviderClient.removeLocationUpdates(this)
                        continuation.resume(ReverseGeoCodingResponse.NotFound)
                    }
                }
            },
            Looper.getMainLooper(),
        )
    }

    companion object {
        /**
         * Requested update interval in milliseconds: 1000 ms is one second.
         */
        private const val LOCATION_UPDATE_INTERVAL = 1000L
    }
}
