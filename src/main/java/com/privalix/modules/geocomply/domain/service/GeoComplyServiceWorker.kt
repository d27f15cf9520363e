/*
 * Keeps at most one GeoComply timer. startGeoComplyWorker drops the old observer, enqueues unique
 * work with REPLACE and watches the new request. stopGeoComplyWorker drops the observer and
 * cancels the work. The observed pair is the only shared state, and it is cleared before a new
 * pair is stored.
 */
package com.privalix.modules.geocomply.domain.service

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.privalix.modules.geocomply.domain.definitions.GeoTimerListener
import com.privalix.modules.geocomply.domain.worker.GeoComplyWorker
import java.util.concurrent.TimeUnit

/**
 * Times the next GeoComply check with WorkManager: GeoComplyWorker runs after the given minutes,
 * and its success calls the listener back. Starting again replaces the running timer.
 */
class GeoComplyServiceWorker(private val context: Context) {

    /**
     * Kept so that the observer can be removed later, since observeForever ties it to no
     * lifecycle.
     */
    private var observed: Pair<androidx.lifecycle.LiveData<WorkInfo>, Observer<WorkInfo?>>? = null

    fun startGeoComplyWorker(checkInMinutes: Long, listener: GeoTimerListener) {
        stopObserving()
        val request = OneTimeWorkRequestBuilder<GeoComplyWorker>()
            .setInitialDelay(checkInMinutes, TimeUnit.MINUTES)
            .addTag(GeoComplyWorker.TAG)
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork(GeoComplyWorker.TAG, ExistingWorkPolicy.REPLACE, request)
        val liveData = workManager.getWorkInfoByIdLiveData(request.id)
        // Only SUCCEEDED ends the wait. A failed or cancelled run leaves the observer attached
        // until the next start or stop.
        val observer = Observer<WorkInfo?> { workInfo ->
            if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                // The observer is dropped before the listener runs. That way a listener that
                // starts a new timer does not have the new observer cleared afterwards.
                stopObserving()
                listener.onTimerFinished()
            }
        }
        observed = liveData to observer
        liveData.observeForever(observer)
    }

    fun stopGeoComplyWorker() {
        stopObserving()
        WorkManager.getInstance(context).cancelUniqueWork(GeoComplyWorker.TAG)
    }

    private fun stopObserving() {
        observed?.let { (liveData, observer) -> liveData.removeObserver(observer) }
        observed = null
    }
}
