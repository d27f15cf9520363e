package com.privalix.androidnativermg.session

import java.util.concurrent.atomic.AtomicBoolean

/**
 * State that lives as long as one login session.
 */
class UserSession {
    /** Set once the first GeoComply check of the session has run. */
    private val geoComplyChecked = AtomicBoolean(false)

    fun getGeoComplyChecked(): AtomicBoolean = geoComplyChecked
}
