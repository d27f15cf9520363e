/*
 * Registers or unregisters this device for Pushwoosh pushes.
 */
package com.privalix.modules.pushwoosh.utils

import com.pushwoosh.Pushwoosh

fun registerForPushWooshNotifications(playerGuid: String? = null) {
    // A null guid leaves any user id set earlier unchanged.
    playerGuid?.let { Pushwoosh.getInstance().userId = it }
    Pushwoosh.getInstance().registerForPushNotifications()
}

fun unregisterForPushwooshNotification() {
    Pushwoosh.getInstance().unregisterForPushNotifications()
}
