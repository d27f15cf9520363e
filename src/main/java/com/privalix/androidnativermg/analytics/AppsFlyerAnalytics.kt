/*
 * Forwards every event from the shared SimAnalyticsEventBus to AppsFlyer, passing the event name's
 * id and its parameter map unchanged. Collection starts in the constructor and runs on the IO
 * dispatcher.
 */
package com.privalix.androidnativermg.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppsFlyerAnalytics(
    private val eventBus: SimAnalyticsEventBus,
    private val context: Context,
) : CoroutineScope {

    /**
     * The getter builds a fresh Job on every read, so the launch in init gets its own parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    init {
        launch {
            eventBus.events()
                .collect { event ->
                    AppsFlyerLib.getInstance()
                        .logEvent(context, event.event.id, event.parameters)
                }
        }
    }
}
