// Stand-in for the Google Play services fused location provider (com.google.android.gms.location),
// which cannot run here: only the members this app calls. Written from the app's calls, not from
// the library. It serves the device's location from android.location.LocationManager; Task objects
// are the real ones of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's location, from LocationManager.
 *
 * <p>getLastLocation: the last known location of the GPS, then the network, then the fused, then
 * the passive provider (the first one known), or null; fails with SecurityException without the
 * location permission.
 *
 * <p>requestLocationUpdates: registers on LocationManager for GPS (PRIORITY_HIGH_ACCURACY only)
 * and network positioning (passive if the device has neither), at the request's interval; each
 * fix reaches the callback as a LocationResult on the given Looper (the calling thread's, or the
 * main one, when null). The callback hears onLocationAvailability(false) at once when none of
 * those providers is enabled (or the permission is missing), and later whenever availability
 * changes. Nothing reaches a callback after removeLocationUpdates(callback).
 */
public class FusedLocationProviderClient {

    private static final String[] LAST_LOCATION_PROVIDERS = {
        LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused", LocationManager.PASSIVE_PROVIDER
    };

    private final LocationManager locationManager;
    private final Map<LocationCallback, Registration> registrations = new IdentityHashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        if (locationManager == null) {
            return Tasks.forResult(null);
        }
        try {
            for (String provider : LAST_LOCATION_PROVIDERS) {
                Location location = lastKnown(provider);
                if (location != null) {
                    return Tasks.forResult(location);
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (request == null || callback == null) {
            throw new IllegalArgumentException("request and callback must not be null");
        }
        Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Registration registration;
        synchronized (this) {
            removeLocationUpdates(callback);
            registration = new Registration(callback, providersFor(request), new Handler(target));
            registrations.put(callback, registration);
        }
        try {
            for (String provider : registration.providers) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, target);
            }
        } catch (SecurityException e) {
            removeLocationUpdates(callback);
            registration.handler.post(() -> callback.onLocationAvailability(new LocationAvailability(false)));
            return Tasks.forException(e);
        }
        registration.start();
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration registration;
        synchronized (this) {
            registration = registrations.remove(callback);
        }
        if (registration != null && locationManager != null) {
            locationManager.removeUpdates(registration);
        }
        return Tasks.forResult(null);
    }

    private synchronized boolean isActive(Registration registration) {
        return registrations.get(registration.callback) == registration;
    }

    private List<String> providersFor(LocationRequest request) {
        List<String> wanted = new ArrayList<>();
        if (locationManager == null) {
            return wanted;
        }
        List<String> present = locationManager.getAllProviders();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                && present.contains(LocationManager.GPS_PROVIDER)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (present.contains(LocationManager.NETWORK_PROVIDER)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        if (wanted.isEmpty() && present.contains(LocationManager.PASSIVE_PROVIDER)) {
            wanted.add(LocationManager.PASSIVE_PROVIDER);
        }
        return wanted;
    }

    private Location lastKnown(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            return null; // the device has no such provider
        }
    }

    private boolean anyEnabled(List<String> providers) {
        if (locationManager == null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isLocationEnabled())) {
            return false;
        }
        for (String provider : providers) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        return false;
    }

    /** One callback's registration; LocationManager calls it on the registration's Looper. */
    private final class Registration implements LocationListener {
        final LocationCallback callback;
        final List<String> providers;
        final Handler handler;
        private volatile boolean available;

        Registration(LocationCallback callback, List<String> providers, Handler handler) {
            this.callback = callback;
            this.providers = Collections.unmodifiableList(providers);
            this.handler = handler;
            this.available = anyEnabled(providers);
        }

        /** Tells the callback at once, on its Looper, when no provider can deliver fixes. */
        void start() {
            if (!available) {
                handler.post(() -> {
                    if (!available && isActive(this)) {
                        callback.onLocationAvailability(new LocationAvailability(false));
                    }
                });
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null && isActive(this)) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            availabilityMayHaveChanged();
        }

        @Override
        public void onProviderDisabled(String provider) {
            availabilityMayHaveChanged();
        }

        private void availabilityMayHaveChanged() {
            boolean now = anyEnabled(providers);
            if (now != available) {
                available = now;
                if (isActive(this)) {
                    callback.onLocationAvailability(new LocationAvailability(now));
                }
            }
        }
    }
}
