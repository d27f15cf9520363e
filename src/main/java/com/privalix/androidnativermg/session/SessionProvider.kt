package com.privalix.androidnativermg.session

/**
 * Gives the current login session; a new session starts clean.
 */
interface SessionProvider {
    fun session(): UserSession
    fun startSession()
    fun endSession()
}
