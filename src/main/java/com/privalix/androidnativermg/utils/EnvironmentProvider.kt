/*
 * Reports the build environment. Since both flags are fixed to false, isLive always returns true.
 */
package com.privalix.androidnativermg.utils

class EnvironmentProvider {
    fun isLive(): Boolean = !isDebug() && !isQA()
    fun isDebug(): Boolean = false
    fun isQA(): Boolean = false
}
