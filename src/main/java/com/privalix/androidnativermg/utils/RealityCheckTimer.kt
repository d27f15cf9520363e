/*
 * Runs a reality-check countdown of millisInFuture milliseconds, ticking every interval ms (1000
 * by default), and notifies the listener when it ends.
 */
package com.privalix.androidnativermg.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RealityCheckTimer(
    millisInFuture: Long,
    val timerListener: RealityCheckListener,
    interval: Long = 1000
) : CountDownTimer(millisInFuture, interval) {

    override fun onFinish() {
        timerListener.onTimerFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 2999 ms remaining is logged as 2.
        Timber.d(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString())
    }

}
