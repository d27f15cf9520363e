/*
 * Callback that RealityCheckTimer invokes when its countdown finishes.
 */
package com.privalix.androidnativermg.utils

interface RealityCheckListener {
    fun onTimerFinished()
}
