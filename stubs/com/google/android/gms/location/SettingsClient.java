// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Reads the device's location settings from LocationManager. */
public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Always succeeds; the response says whether location is usable now. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(isLocationUsable())));
    }

    private boolean isLocationUsable() {
        if (locationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isLocationEnabled()) {
            return false;
        }
        return isEnabled(LocationManager.GPS_PROVIDER) || isEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
