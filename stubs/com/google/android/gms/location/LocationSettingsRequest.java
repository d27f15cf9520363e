// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

/** What SettingsClient.checkLocationSettings should check: here, whether location can be had at all. */
public final class LocationSettingsRequest {

    LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
