package com.privalix.modules.utils.event.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.reflect.KClass

/**
 * One LiveData per event class. A subscriber gets only the events published after it subscribed,
 * each once, while its lifecycle owner is at least started.
 */
class LiveEventMap {

    private val events = HashMap<KClass<out LiveEvent>, MutableLiveData<LiveEvent>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    private fun liveData(eventClass: KClass<out LiveEvent>) =
        events.getOrPut(eventClass) { MutableLiveData<LiveEvent>() }

    fun <T : LiveEvent> subscribe(
        lifecycleOwner: LifecycleOwner,
        eventClass: KClass<T>,
        eventObserver: Observer<T>,
    ) {
        val liveData = liveData(eventClass)
        // The event already held when subscribing was meant for earlier subscribers.
        var lastSeen: LiveEvent? = liveData.value
        liveData.observe(lifecycleOwner) { event ->
            if (event !== lastSeen) {
                lastSeen = event
                @Suppress("UNCHECKED_CAST")
                eventObserver.onChanged(event as T)
            }
        }
    }

    /**
     * With isOnMainThread the event is delivered now (the caller is on the main thread); otherwise
     * it is posted to the main thread, so it may be published from any thread.
     */
    fun <T : LiveEvent> publish(event: T, isOnMainThread: Boolean) {
        val liveData = liveData(event::class)
        if (isOnMainThread) liveData.value = event
        else mainHandler.post { liveData.value = event }
    }
}
