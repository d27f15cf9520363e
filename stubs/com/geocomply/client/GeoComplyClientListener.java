// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Receives the outcome of requestGeolocation, on the main thread. */
public interface GeoComplyClientListener {

    /** The geolocation data, in the format documented on GeoComplyClient. */
    void onGeolocationAvailable(String data);

    void onGeolocationFailed(Error error, String errorMessage);
}
