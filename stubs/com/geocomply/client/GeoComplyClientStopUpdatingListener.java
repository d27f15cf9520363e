// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Told, on the main thread, when a pending geolocation request stops before answering. */
public interface GeoComplyClientStopUpdatingListener {

    void onStopUpdating(Error error, String message);
}
