// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Thrown by the GeoComplyClient constructor when a system service it needs (location, connectivity) is missing. */
public class DependenciesNotFoundException extends GeoComplyClientException {
    public DependenciesNotFoundException(String message) {
        super(message);
    }
}
