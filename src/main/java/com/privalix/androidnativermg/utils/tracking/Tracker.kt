/*
 * Subclasses turn a typed payload into a property map, and trackEvent logs it to AppsFlyer as a
 * named event on the IO dispatcher.
 */
package com.privalix.androidnativermg.utils.tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class Tracker<T: TrackObject>(
    private val context: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider) {

    fun trackEvent(event: Event, data: T) {
        // A new scope per call is neither kept nor awaited, so trackEvent returns before the event
        // is logged.
        CoroutineScope(coroutineDispatcherProvider.io).launch {
            AppsFlyerLib.getInstance().logEvent(
                context,
                event.event,
                buildProperties(data)
            )
        }
    }

    /**
     * Called inside the launched coroutine on the IO dispatcher.
     */
    abstract fun buildProperties(data: T): Map<String, Any>
}
