// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;

/** Entry point: clients bound to the application context of the given one. */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(appContext(context));
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(appContext(context));
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
