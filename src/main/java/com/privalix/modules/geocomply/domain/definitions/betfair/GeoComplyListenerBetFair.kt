/*
 * Extends the listener with a failure callback, which carries the client library's error plus a
 * message, and a timer-finished callback.
 */
package com.privalix.modules.geocomply.domain.definitions.betfair

import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.geocomply.client.Error

interface GeoComplyListenerBetFair : GeoComplyListener {

    fun onLocationFailed(error: Error, errorMessage: String?)

    fun onTimerFinished()
}
