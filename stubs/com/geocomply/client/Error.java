// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Why a geolocation request failed, passed to the listeners. */
public enum Error {
    /** The license carries an expiry time that has passed; fetch a new one and request again. */
    LICENSE_EXPIRED,
    /** A request was replaced by a newer one before it ran (reported to the stop-updating listener). */
    REQUEST_CANCELED,
    /** The network was lost (the app maps it to "no internet"). */
    NETWORK_CONNECTION,
    /** Location services are off, and no location could be had. */
    LOCATION_SERVICES_DISABLED,
    /** Location services are on but the device has no location fix. */
    LOCATION_UNAVAILABLE,
    /** The location permission was withdrawn after the client was built. */
    PERMISSION_NOT_GRANTED
}
