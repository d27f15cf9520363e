/*
 * Forwards only purchase and registration events from the bus to Facebook App Events. Each passing
 * event's parameters are copied into a Bundle of strings and logged under the event's id. One
 * logger is created per instance from the given context, and collection starts in init on the IO
 * dispatcher.
 */
package com.privalix.androidnativermg.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FacebookAnalytics(
    private val eventBus: SimAnalyticsEventBus,
    context: Context,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Property initialisers run in declaration order, so the logger exists before the init block
     * starts collecting.
     */
    private val eventsLogger = AppEventsLogger.newLogger(context)

    init {
        launch {
            eventBus.events()
                .filter { it.event in EVENTS }
                .collect(::logEventToFacebook)
        }
    }

    private fun logEventToFacebook(event: AnalyticsEvent) {
        // Events with an empty parameter map are dropped, not logged bare; a Registration with no
        // parameters never reaches Facebook.
        if (event.parameters.isEmpty()) return
        event.parameters.entries
            .fold(Bundle()) { bundle, entry ->
                bundle
                    .also {
                        // Every value goes in as a string, so Facebook receives no numeric
                        // parameters from here.
                        bundle.putString(entry.key, entry.value)
                    }
            }
            .let { bundle ->
                eventsLogger.logEvent(event.event.id, bundle)
            }
    }

    companion object {
        // Only these events are forwarded to Facebook
        private val EVENTS = arrayOf(
            EventName.FirstTimePurchase,
            EventName.ReturningPurchase,
            EventName.Registration,
        )
    }
}
