// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Base of the exceptions the client throws; requestGeolocation throws it when it cannot start a request (e.g. no license set). */
public class GeoComplyClientException extends Exception {
    public GeoComplyClientException(String message) {
        super(message);
    }
}
