/*
 * Base ViewModel that forwards event subscription and publishing to a shared LiveEventMap, holds a
 * loading state that starts at Normal, and offers empty lifecycle hooks for subclasses to
 * override. The hooks run only after some lifecycle registers this object as an observer.
 */
package com.privalix.androidnativermg.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.privalix.androidnativermg.view.loading.LoadingState
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.modules.utils.event.base.LiveEvent
import com.privalix.modules.utils.event.base.LiveEventMap
import kotlin.reflect.KClass
import org.koin.java.KoinJavaComponent.inject

open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Resolved lazily from Koin on the first subscribe or publish, so a LiveEventMap binding must
     * exist by then.
     */
    private val liveEventMap: LiveEventMap by inject(LiveEventMap::class.java)
    val loadingState = MutableLiveData<LoadingState>(Normal)

    fun <T : LiveEvent> subscribe(
        lifecycleOwner: LifecycleOwner,
        eventClass: KClass<T>,
        eventObserver: Observer<T>,
    ) {
        liveEventMap.subscribe(
            lifecycleOwner = lifecycleOwner,
            eventClass = eventClass,
            eventObserver = eventObserver,
        )
    }

    /**
     * Protected so only subclasses emit events, while any caller may subscribe; the main-thread
     * flag is passed through unchanged.
     */
    protected fun <T : LiveEvent> publish(event: T, isOnMainThread: Boolean = false) {
        liveEventMap.publish(event, isOnMainThread)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    open fun onCreate() {}

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    open fun onStart() {}

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    open fun onPause() {}

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    open fun onStop() {}

    open fun saveDeepLink(deepLink: String?) {}
}
