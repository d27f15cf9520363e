/*
 * A single callback, notified when a geolocation timer finishes.
 */
package com.privalix.modules.geocomply.domain.definitions

interface GeoTimerListener {

    fun onTimerFinished()
}
