// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

/** How updates are wanted: priority (which providers) and interval (minimum time between fixes, ms). */
public class LocationRequest {

    /** Most accurate fixes: GPS as well as network positioning. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Unless set otherwise: network positioning only. */
    private static final int DEFAULT_PRIORITY = 102;
    private static final long DEFAULT_INTERVAL_MILLIS = 60_000L;

    private int priority = DEFAULT_PRIORITY;
    private long interval = DEFAULT_INTERVAL_MILLIS;

    public LocationRequest() {
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getInterval() {
        return interval;
    }

    /** @throws IllegalArgumentException if negative */
    public void setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("interval must be >= 0: " + millis);
        }
        this.interval = millis;
    }
}
