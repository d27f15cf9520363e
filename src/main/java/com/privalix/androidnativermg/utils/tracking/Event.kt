/*
 * Tracking events, each mapped to the event name sent to AppsFlyer.
 */
package com.privalix.androidnativermg.utils.tracking

enum class Event(val event: String) {
    STATE_SELECTED("af_environment_information")
}
