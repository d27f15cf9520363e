// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

import android.location.Location;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The fixes of one update, oldest first (never empty). */
public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        if (locations == null || locations.isEmpty()) {
            throw new IllegalArgumentException("A LocationResult needs at least one location");
        }
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    /** The newest fix. */
    public Location getLastLocation() {
        return locations.get(locations.size() - 1);
    }
}
