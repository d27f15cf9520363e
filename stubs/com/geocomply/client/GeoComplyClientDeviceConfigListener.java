// Stand-in for the GeoComply client SDK (com.geocomply.client), which no registry serves: only the
// members this app calls. Written from the app's calls, not from the vendor's SDK.
package com.geocomply.client;

import java.util.Set;

/** Asked, on the main thread, what to do when some location services are switched off. */
public interface GeoComplyClientDeviceConfigListener {

    /**
     * @param types the services that are off
     * @return true to go on with what is still available, false to fail the request with
     *     {@link Error#LOCATION_SERVICES_DISABLED}
     */
    boolean onLocationServicesDisabled(Set<IGeoComplyClient.LocationServiceType> types);
}
