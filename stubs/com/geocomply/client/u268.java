// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/**
 * The SDK's own (obfuscated) name for "incompatible SDK version", kept as the app imports it:
 * thrown by the GeoComplyClient constructor when the device runs an Android release older than
 * the client supports.
 */
public class u268 extends GeoComplyClientException {
    public u268(String message) {
        super(message);
    }
}
