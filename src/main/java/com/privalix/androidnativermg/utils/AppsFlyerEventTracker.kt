/*
 * Sends AppsFlyer in-app events. A Builder collects string key-value pairs, build hands that same
 * map to a new tracker, and trackEvent logs an event of the given type with those values. The
 * companion holds the event type names and value keys that callers pass in.
 */
package com.privalix.androidnativermg.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.privalix.androidnativermg.BaseApp

class AppsFlyerEventTracker(private val eventValues: HashMap<String, Any>, private val context: Context) {

    fun trackEvent(type: String) {
        AppsFlyerLib.getInstance().logEvent(
            context,
            type,
            if (eventValues.isNotEmpty()) eventValues else null
        )
    }

    class Builder(private val context: Context = BaseApp.instance.applicationContext) {
        private val eventValues: HashMap<String, Any> = HashMap()

        fun addEvent(key: String, value: String): Builder {
            eventValues[key] = value
            return this
        }

        fun build(): AppsFlyerEventTracker {
            return AppsFlyerEventTracker(eventValues, context)
        }
    }

    companion object {
        const val DEPOSIT: String = "af_deposit"
        const val FIRST_DEPOSIT: String = "af_first_deposit"
        const val PURCHASE: String = "af_purchase"
        const val FIRST_PURCHASE: String = "af_first_purchase"
        const val PLAYER_ID: String = "playerID"
        const val SUCCESS: String = "success"
        const val APP_LAUNCH: String  = "af_app_launch"
    }
}
