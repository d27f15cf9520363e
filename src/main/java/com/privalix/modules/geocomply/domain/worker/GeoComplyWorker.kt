/*
 * Defines a WorkManager coroutine worker whose doWork reports success at once without doing any
 * work; TAG gives it a name.
 */
package com.privalix.modules.geocomply.domain.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

internal class GeoComplyWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return Result.success()
    }
    companion object {
        const val TAG = "GeoComplyWorker"
    }
}
