package com.privalix.cordish.real.pa.util

/**
 * Event names used to trigger tracking of events for 'AirBridge'.
 */
object AirBridgeConstants {
    /**
     * These are sent as event names, so the exact casing must stay.
     */
    const val OPEN_BROWSER = "openBrowser"
    const val REGISTRATION_SUCCESS = "Registration_success"
    const val DEPOSIT_SUCCESS = "Deposit_success"
}
