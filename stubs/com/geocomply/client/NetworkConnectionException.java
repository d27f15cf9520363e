// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Thrown by requestGeolocation when the device has no active network. */
public class NetworkConnectionException extends GeoComplyClientException {
    public NetworkConnectionException(String message) {
        super(message);
    }
}
