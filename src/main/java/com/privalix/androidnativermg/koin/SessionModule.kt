/*
 * Declares Koin bindings for session state: one app-wide SessionProvider, and a UserSession held
 * per scope.
 */
package com.privalix.androidnativermg.koin

import com.privalix.androidnativermg.session.SessionProvider
import com.privalix.androidnativermg.session.UserSession
import com.privalix.androidnativermg.session.UserSessionProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SESSION_SCOPE = "session-scope"

val sessionModule = module {
    // Each scope opened with this qualifier gets its own UserSession, reused for as long as that
    // scope lives.
    scope(named(SESSION_SCOPE)) { scoped { UserSession() } }
    single<SessionProvider> { UserSessionProvider() }
}
