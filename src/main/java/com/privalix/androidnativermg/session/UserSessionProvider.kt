/*
 * Supplies the current UserSession from a Koin scope with the SESSION_SCOPE id, creating that
 * scope on first use. Starting a session closes any open scope and opens a new one; ending a
 * session only closes it.
 */
package com.privalix.androidnativermg.session

import com.privalix.androidnativermg.koin.SESSION_SCOPE
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class UserSessionProvider : SessionProvider,KoinComponent {

    private fun getComponent(): Koin {
        return getKoin()
    }

    override fun session(): UserSession {
        val scope = getComponent().getScopeOrNull(SESSION_SCOPE) ?: createScope()
        return scope.get()
    }

    override fun startSession() {
        createScope()
    }

    override fun endSession() {
        deleteScope()
    }

    private fun createScope(): Scope {
        // Closing the open scope first makes each start yield a new UserSession.
        getComponent().getScopeOrNull(SESSION_SCOPE)?.close()
        return getComponent().createScope(SESSION_SCOPE, named(SESSION_SCOPE))
    }

    private fun deleteScope() {
        getComponent().getScopeOrNull(SESSION_SCOPE)?.close()
    }
}
