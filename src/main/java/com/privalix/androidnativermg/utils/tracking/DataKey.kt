/*
 * Tracking data keys, each carrying its string form in key.
 */
package com.privalix.androidnativermg.utils.tracking

enum class DataKey(val key: String) {
    CURRENT_LOCATION_STATE("current_location_state"),
    CURRENT_LOCATION_COUNTRY("current_location_country"),
    CHOSEN_LOCATION_STATE("chosen_location_state")
}
