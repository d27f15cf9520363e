/*
 * Passes analytics events to collectors through a broadcast channel of capacity one, on its own
 * IO-dispatched coroutine scope. Each collector of events() gets only events sent after it
 * subscribes, and close() cancels pending sends before closing the channel.
 */
package com.privalix.androidnativermg.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlin.coroutines.CoroutineContext

class SimAnalyticsEventBus : CoroutineScope {
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    private val channel = BroadcastChannel<AnalyticsEvent>(1)

    fun send(event: AnalyticsEvent) {
        // Each event gets its own coroutine, so this returns before delivery, and events sent in
        // quick succession may arrive out of order.
        launch { channel.send(event) }
    }

    fun events(): Flow<AnalyticsEvent> = channel.asFlow()

    internal fun close() {
        // Sends not yet delivered are cancelled first. Any exception from closing is discarded.
        runCatching { cancel(); channel.close() }
    }
}
