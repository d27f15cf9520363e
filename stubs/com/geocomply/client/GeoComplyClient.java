// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
//
// LICENSE FORMAT (the text the operator server's license / newlicense endpoints return):
//   fields separated by ';', each key=value, e.g.
//     region=cordish;expires=1767225600000;sig=abc123
//   - region   required, non-empty: the licensed region, copied into the geolocation data.
//   - expires  optional: epoch milliseconds; once System.currentTimeMillis() >= expires,
//              requestGeolocation answers onGeolocationFailed(Error.LICENSE_EXPIRED, ...).
//              Without it the license never expires.
//   - any other key (sig, issued, ...) is accepted and ignored; nothing is verified.
//   Surrounding whitespace is trimmed (whole text, keys, values); empty fields are skipped.
//   setLicense throws InvalidLicenseFormatException for an empty text, a field without '=' or
//   with an empty key, a missing/empty region, or an expires that is not a whole number.
//
// GEOLOCATION DATA FORMAT (the String given to onGeolocationAvailable; the app posts it as the
// form field geoLocationData of geocomply/service/submit):
//   fields separated by ';', each key=value, in this order:
//     user_id=<setUserId value>;reason=<setGeolocationReason value>;region=<license region>;
//     latitude=<degrees>;longitude=<degrees>;fix_time=<epoch ms of the location fix>;
//     timestamp=<epoch ms when the data was made>[;custom.<name>=<value> ...]
//   - Every key and value is URL-encoded (java.net.URLEncoder, UTF-8: space is '+'), so ';' and
//     '=' only ever separate; decode each with URLDecoder. An unset user_id/reason is empty.
//   - latitude / longitude: decimal with 6 fractional digits, '.' as separator, e.g. 40.712800.
//   - custom.<name>: one per entry of getCustomFields(), in insertion order.
//   Example: user_id=alice;reason=Login;region=cordish;latitude=39.290400;longitude=-76.612200;
//            fix_time=1718000000000;timestamp=1718000005000;custom.session_id=abc
//
// BEHAVIOUR
//   new GeoComplyClient(context): throws u268 below Android 5.0 (API 21),
//     PermissionNotGrantedException unless ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION is
//     granted to the context, DependenciesNotFoundException if the location or connectivity
//     service is missing.
//   requestGeolocation(), checked in this order:
//     no license set                   -> throws GeoComplyClientException
//     license expired                  -> onGeolocationFailed(LICENSE_EXPIRED, ...)
//     no active network                -> throws NetworkConnectionException
//     then, posted to the main Looper (android.os.Handler(Looper.getMainLooper())):
//     some location services off       -> asks the device-config listener; false ->
//                                         onGeolocationFailed(LOCATION_SERVICES_DISABLED, ...)
//     last known location of GPS, then network, then fused, then passive provider:
//       found                          -> onGeolocationAvailable(data)
//       permission withdrawn           -> onGeolocationFailed(PERMISSION_NOT_GRANTED, ...)
//       none, all services off         -> onGeolocationFailed(LOCATION_SERVICES_DISABLED, ...)
//       none otherwise                 -> onGeolocationFailed(LOCATION_UNAVAILABLE, ...)
//   A request still waiting on the Looper when the next one is made is dropped, and the
//   stop-updating listener it was made with hears onStopUpdating(REQUEST_CANCELED, ...).
//   Listeners, user id, reason, custom fields and license are those current at the call.
package com.geocomply.client;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GeoComplyClient implements IGeoComplyClient {

    private static final int MIN_SDK_INT = 21;
    private static final String[] LAST_LOCATION_PROVIDERS = {
        LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused", LocationManager.PASSIVE_PROVIDER
    };

    private final LocationManager locationManager;
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> customFields = new LinkedHashMap<>();

    private String userId;
    private String geolocationReason;
    private String license;
    private String licenseRegion;
    private Long licenseExpiresAt;

    private GeoComplyClientListener eventListener;
    private GeoComplyClientStopUpdatingListener stopUpdatingListener;
    private GeoComplyClientDeviceConfigListener deviceConfigEventListener;

    private PendingRequest pendingRequest;

    public GeoComplyClient(Context context)
            throws PermissionNotGrantedException, DependenciesNotFoundException, u268 {
        if (Build.VERSION.SDK_INT < MIN_SDK_INT) {
            throw new u268("Android API " + Build.VERSION.SDK_INT + " is older than the supported " + MIN_SDK_INT);
        }
        if (context == null) {
            throw new DependenciesNotFoundException("No Context given");
        }
        if (!isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new PermissionNotGrantedException(
                    "Neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted");
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (locationManager == null || connectivityManager == null) {
            throw new DependenciesNotFoundException(
                    "Missing system service: " + (locationManager == null ? "location" : "connectivity"));
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Extra fields sent with the geolocation data; the map is live, callers put into it. */
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    /** Takes a license in the format documented at the top of this file; a bad one leaves the current one. */
    public void setLicense(String license) throws InvalidLicenseFormatException {
        if (license == null || license.trim().isEmpty()) {
            throw new InvalidLicenseFormatException("The license is empty");
        }
        String region = null;
        Long expiresAt = null;
        for (String field : license.trim().split(";")) {
            if (field.trim().isEmpty()) {
                continue;
            }
            int eq = field.indexOf('=');
            String key = eq < 0 ? "" : field.substring(0, eq).trim();
            if (key.isEmpty()) {
                throw new InvalidLicenseFormatException("License field is not key=value: " + field.trim());
            }
            String value = field.substring(eq + 1).trim();
            if (key.equals("region")) {
                region = value;
            } else if (key.equals("expires")) {
                try {
                    expiresAt = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    throw new InvalidLicenseFormatException("License expires is not epoch milliseconds: " + value);
                }
            }
        }
        if (region == null || region.isEmpty()) {
            throw new InvalidLicenseFormatException("The license names no region");
        }
        this.license = license.trim();
        this.licenseRegion = region;
        this.licenseExpiresAt = expiresAt;
    }

    public GeoComplyClientStopUpdatingListener getStopUpdatingListener() {
        return stopUpdatingListener;
    }

    public void setStopUpdatingListener(GeoComplyClientStopUpdatingListener listener) {
        this.stopUpdatingListener = listener;
    }

    public GeoComplyClientDeviceConfigListener getDeviceConfigEventListener() {
        return deviceConfigEventListener;
    }

    public void setDeviceConfigEventListener(GeoComplyClientDeviceConfigListener listener) {
        this.deviceConfigEventListener = listener;
    }

    public GeoComplyClientListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(GeoComplyClientListener listener) {
        this.eventListener = listener;
    }

    public void setGeolocationReason(String reason) {
        this.geolocationReason = reason;
    }

    /** Starts a geolocation; see BEHAVIOUR at the top of this file. */
    public void requestGeolocation() throws GeoComplyClientException {
        if (license == null) {
            throw new GeoComplyClientException("No license set: call setLicense before requestGeolocation");
        }
        final GeoComplyClientListener listener = eventListener;
        final Long expiresAt = licenseExpiresAt;
        if (expiresAt != null && System.currentTimeMillis() >= expiresAt) {
            post(() -> fail(listener, Error.LICENSE_EXPIRED, "The license expired at " + expiresAt));
            return;
        }
        if (connectivityManager.getActiveNetwork() == null) {
            throw new NetworkConnectionException("No active network connection");
        }
        final String user = userId;
        final String reason = geolocationReason;
        final String region = licenseRegion;
        final Map<String, String> fields = new LinkedHashMap<>(customFields);
        final GeoComplyClientDeviceConfigListener deviceListener = deviceConfigEventListener;
        post(() -> locate(listener, deviceListener, user, reason, region, fields));
    }

    private void locate(GeoComplyClientListener listener, GeoComplyClientDeviceConfigListener deviceListener,
            String user, String reason, String region, Map<String, String> fields) {
        Set<LocationServiceType> disabled = disabledServices();
        if (!disabled.isEmpty() && deviceListener != null && !deviceListener.onLocationServicesDisabled(disabled)) {
            fail(listener, Error.LOCATION_SERVICES_DISABLED, "Location services are off: " + disabled);
            return;
        }
        Location location;
        try {
            location = lastKnownLocation();
        } catch (SecurityException e) {
            fail(listener, Error.PERMISSION_NOT_GRANTED, "Location permission not granted: " + e.getMessage());
            return;
        }
        if (location == null) {
            if (disabled.size() == LocationServiceType.values().length) {
                fail(listener, Error.LOCATION_SERVICES_DISABLED, "Location services are off and no location is known");
            } else {
                fail(listener, Error.LOCATION_UNAVAILABLE, "The device has no location fix");
            }
            return;
        }
        if (listener != null) {
            listener.onGeolocationAvailable(geolocationData(user, reason, region, fields, location));
        }
    }

    private Set<LocationServiceType> disabledServices() {
        Set<LocationServiceType> disabled = EnumSet.noneOf(LocationServiceType.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !locationManager.isLocationEnabled()) {
            disabled.addAll(EnumSet.allOf(LocationServiceType.class));
            return disabled;
        }
        if (!isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            disabled.add(LocationServiceType.GPS);
        }
        if (!isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            disabled.add(LocationServiceType.NETWORK);
        }
        return disabled;
    }

    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Location lastKnownLocation() {
        for (String provider : LAST_LOCATION_PROVIDERS) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (IllegalArgumentException e) {
                // The device has no such provider.
            }
        }
        return null;
    }

    private static String geolocationData(String user, String reason, String region,
            Map<String, String> fields, Location location) {
        StringBuilder data = new StringBuilder();
        append(data, "user_id", user);
        append(data, "reason", reason);
        append(data, "region", region);
        append(data, "latitude", String.format(Locale.US, "%.6f", location.getLatitude()));
        append(data, "longitude", String.format(Locale.US, "%.6f", location.getLongitude()));
        append(data, "fix_time", Long.toString(location.getTime()));
        append(data, "timestamp", Long.toString(System.currentTimeMillis()));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            append(data, "custom." + field.getKey(), field.getValue());
        }
        return data.toString();
    }

    private static void append(StringBuilder data, String key, String value) {
        if (data.length() > 0) {
            data.append(';');
        }
        data.append(encode(key)).append('=').append(encode(value));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fail(GeoComplyClientListener listener, Error error, String message) {
        if (listener != null) {
            listener.onGeolocationFailed(error, message);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Posts work to the main Looper, dropping (and reporting) a request still waiting there. */
    private synchronized void post(Runnable work) {
        final PendingRequest previous = pendingRequest;
        if (previous != null) {
            mainHandler.removeCallbacks(previous);
            if (previous.stopListener != null) {
                mainHandler.post(() -> previous.stopListener.onStopUpdating(
                        Error.REQUEST_CANCELED, "Replaced by a newer geolocation request"));
            }
        }
        pendingRequest = new PendingRequest(work, stopUpdatingListener);
        mainHandler.post(pendingRequest);
    }

    private final class PendingRequest implements Runnable {
        final Runnable work;
        final GeoComplyClientStopUpdatingListener stopListener;

        PendingRequest(Runnable work, GeoComplyClientStopUpdatingListener stopListener) {
            this.work = work;
            this.stopListener = stopListener;
        }

        @Override
        public void run() {
            synchronized (GeoComplyClient.this) {
                if (pendingRequest == this) {
                    pendingRequest = null;
                }
            }
            work.run();
        }
    }
}
