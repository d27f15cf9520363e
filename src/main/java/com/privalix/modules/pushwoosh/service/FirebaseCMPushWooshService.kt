/*
 * Receives Firebase push events, passing refreshed tokens and incoming messages to Pushwoosh, then
 * storing any deep-link url found in the message data.
 */
package com.privalix.modules.pushwoosh.service

import com.privalix.modules.pushwoosh.model.PushWooshHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pushwoosh.firebase.PushwooshFcmHelper

class FirebaseCMPushWooshService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushwooshFcmHelper.onTokenRefresh(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        PushwooshFcmHelper.onMessageReceived(applicationContext, remoteMessage)
        // Runs after Pushwoosh has handled the message; it saves only when the "u" entry decodes
        // with a url.
        PushWooshHelper.saveDeepLinkUrl(applicationContext, remoteMessage.data)
    }
}
