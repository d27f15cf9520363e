/*
 * Forwards every bus event to Firebase Analytics, copying its parameters into a Bundle of strings
 * and logging it under the event id. Unlike the Facebook forwarder, nothing is filtered and empty
 * parameter maps are still logged.
 */
package com.privalix.androidnativermg.analytics

import android.content.Context
import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FirebaseAnalytics(
    private val eventBus: SimAnalyticsEventBus,
    private val context: Context,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    init {
        // The Firebase instance is looked up through getInstance(context) for each event rather
        // than held in a field.
        launch {
            eventBus.events()
                .collect { event ->
                    event.parameters.entries
                        .fold(Bundle()) { bundle, entry ->
                            bundle
                                .also {
                                    // The fold threads one Bundle through all entries, so
                                    // {"a"→"1","b"→"2"} ends as a single bundle holding both keys,
                                    // and an empty map yields an empty bundle.
                                    bundle.putString(entry.key, entry.value)
                                }
                        }
                        .let { bundle ->
                            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
                                .logEvent(event.event.id, bundle)
                        }
                }
        }
    }
}
