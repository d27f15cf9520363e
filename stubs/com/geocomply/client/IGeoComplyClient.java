// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** The client's type; holds the kinds of location service the device-config listener is told about. */
public interface IGeoComplyClient {

    /** A location service of the device that can be switched off. */
    enum LocationServiceType {
        /** Satellite positioning (LocationManager.GPS_PROVIDER). */
        GPS,
        /** Wi-Fi / cell positioning (LocationManager.NETWORK_PROVIDER). */
        NETWORK
    }
}
