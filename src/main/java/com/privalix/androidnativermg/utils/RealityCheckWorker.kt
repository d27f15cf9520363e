/*
 * WorkManager worker whose doWork returns success straight away, so each run finishes at once; TAG
 * holds the class name.
 */
package com.privalix.androidnativermg.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class RealityCheckWorker(context: Context, workerParameters: WorkerParameters):Worker(context, workerParameters) {

    companion object{
        const val TAG = "RealityCheckWorker"
    }

    override fun doWork(): Result {
        return Result.success()
    }
}
