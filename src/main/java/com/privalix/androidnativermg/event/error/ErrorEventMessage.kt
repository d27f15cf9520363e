package com.privalix.androidnativermg.event.error

/**
 * A message given as a string resource.
 */
interface ErrorEventMessage {
    val resId: Int
}
