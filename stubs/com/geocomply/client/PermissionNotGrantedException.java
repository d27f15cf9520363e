// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Thrown by the GeoComplyClient constructor when neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted. */
public class PermissionNotGrantedException extends GeoComplyClientException {
    public PermissionNotGrantedException(String message) {
        super(message);
    }
}
