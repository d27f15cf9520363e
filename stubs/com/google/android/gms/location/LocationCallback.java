// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

/**
 * Receives location updates registered with FusedLocationProviderClient.requestLocationUpdates,
 * on the Looper given there. Both methods do nothing unless overridden.
 */
public abstract class LocationCallback {

    /** A new fix (or fixes). */
    public void onLocationResult(LocationResult result) {
    }

    /** Whether the requested providers can deliver fixes at all changed (or is false at the start). */
    public void onLocationAvailability(LocationAvailability availability) {
    }
}
