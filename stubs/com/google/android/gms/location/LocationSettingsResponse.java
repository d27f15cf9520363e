// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

/** The answer of SettingsClient.checkLocationSettings. */
public final class LocationSettingsResponse {

    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
