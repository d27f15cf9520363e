// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

/** Thrown by setLicense when the text is not a license in the format documented on GeoComplyClient. */
public class InvalidLicenseFormatException extends GeoComplyClientException {
    public InvalidLicenseFormatException(String message) {
        super(message);
    }
}
