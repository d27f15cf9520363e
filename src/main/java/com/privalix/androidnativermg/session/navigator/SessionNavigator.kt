/*
 * Decides whether the app has a usable server session and, when it does not, logs in again with
 * credentials that the session manager stored earlier. The public entry points either trust the
 * saved logged-in state or look for cookies, then either check the session ID with the server or
 * replay the last login by its type. Each successful login runs through finishLogin, which stores
 * the user, clears cookies and reads the new session ID. Each failed login attempt ends in
 * invalidateSession and yields NotLoggedIn.
 */
package com.privalix.androidnativermg.session.navigator

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.checksession.Status
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.session.manager.LoginType
import com.privalix.androidnativermg.session.manager.SessionManager
import com.privalix.androidnativermg.usecases.LoginUseCase
import com.privalix.androidnativermg.usecases.ResultUseCase
import com.privalix.androidnativermg.usecases.SocialLoginAppleUseCase
import com.privalix.androidnativermg.usecases.SocialLoginFacebookUseCase

class SessionNavigator internal constructor(
    private val sessionManager: SessionManager,
    private val cookieService: CookieService,
    private val apiService: ApiService,
    private val dataService: ApplicationDataService,
    private val loginUseCase: LoginUseCase,
    private val socialLoginFacebookUseCase: SocialLoginFacebookUseCase,
    private val socialLoginAppleUseCase: SocialLoginAppleUseCase
) {

    suspend fun checkLoginState(): SessionNavigatorResult {
        // The network is skipped only when the saved flag is set and no background login is
        // pending, so a true performBackgroundLogin forces a fresh login even for a logged-in
        // user.
        return if (sessionManager.isLoggedIn && !sessionManager.performBackgroundLogin) {
            synchronizeCookiesAfterLogin()
        } else {
            performLoginAttempt()
        }
    }

    suspend fun checkSessionStateNotUsed(): SessionNavigatorResult {
        // Cookies present means there may be a live session worth checking with the server,
        // otherwise the stored login is replayed straight away.
        return if (cookieService.hasCookies()) {
            checkSession()
        } else {
            performLoginAttempt()
        }
    }

    private suspend fun synchronizeCookiesAfterLogin(): SessionNavigatorResult {
        // Cookies flow from the HTTP client into the cookie manager here, the opposite direction
        // to checkSession, so the ID read next reflects the client's latest responses.
        cookieService.syncCookiesFromHttpClientWithManager(dataService.baseUrl)
        val jsessionId = cookieService.getJsessionId(dataService.baseUrl)
        sessionManager.setJSessionId(jsessionId)

        // An empty ID means no session cookie survived, so the saved logged-in flag is cleared,
        // but the session is not fully invalidated.
        return if (jsessionId.isEmpty()) {
            sessionManager.saveLoggedInState(false)
            SessionNavigatorResult.NotLoggedIn
        } else {
            SessionNavigatorResult.LoggedIn
        }
    }

    private suspend fun checkSession(): SessionNavigatorResult {
        // Manager cookies are pushed into the HTTP client first so the server check below sends
        // the same session the manager holds.
        cookieService.syncCookiesFromManagerWithHttpClient(dataService.baseUrl)
        val jSessionID = cookieService.getJsessionId(dataService.baseUrl)

        // Without a session ID there is nothing to check, and this path invalidates at once
        // instead of trying a stored login.
        if (jSessionID.isEmpty()) {
            return invalidateSession()
        }

        val apiResult = apiService.getCheckSession(jSessionID)
        // A failed call and any status other than LOGGED_IN both fall back to replaying the stored
        // login.
        return if (apiResult is ResultWrapper.Success) {
            if (apiResult.value.status == Status.LOGGED_IN) {
                sessionManager.saveLoggedInState(true)
                sessionManager.setJSessionId(jSessionID)
                sessionManager.setUserFromCheckSession(apiResult.value)
                SessionNavigatorResult.LoggedIn
            } else {
                performLoginAttempt()
            }
        } else {
            performLoginAttempt()
        }
    }

    private fun invalidateSession(): SessionNavigatorResult {
        sessionManager.invalidateSession()
        return SessionNavigatorResult.NotLoggedIn
    }

    private suspend fun performLoginAttempt(): SessionNavigatorResult {
        // The else branch covers a missing or unknown login type, which ends the session.
        return when (sessionManager.loginType) {
            is LoginType.Standard -> loginStandard()
            is LoginType.Guest -> loginGuest()
            is LoginType.Facebook -> loginFacebook()
            is LoginType.Apple -> loginApple()
            else -> invalidateSession()
        }
    }

    private suspend fun loginStandard(): SessionNavigatorResult {
        // Missing stored credentials end the session without any network call.
        val credentials = sessionManager.loadStandardLoginCredentials() ?: return invalidateSession()
        return loginNewApi(credentials) ?: invalidateSession()
    }

    private suspend fun loginGuest(): SessionNavigatorResult {
        val credentials = sessionManager.loadGuestLoginCredentials() ?: return invalidateSession()
        return loginNewApi(credentials) ?: invalidateSession()
    }

    private suspend fun loginFacebook(): SessionNavigatorResult {
        val credentials = sessionManager.loadFacebookLoginCredentials() ?: return invalidateSession()
        // The three stored credential values are passed to the use case in their stored order.
        val response = socialLoginFacebookUseCase.login(credentials.first, credentials.second, credentials.third)
        if (response !is ResultUseCase.Success) return invalidateSession()

        val user = response.data.toUser()
        return finishLogin(user)
    }

    private suspend fun loginApple(): SessionNavigatorResult {
        val credentials = sessionManager.loadAppleLoginCredentials() ?: return invalidateSession()
        val response = socialLoginAppleUseCase.login(credentials.first, credentials.second, credentials.third)
        if (response !is ResultUseCase.Success) return invalidateSession()

        val user = response.data.toUser()
        return finishLogin(user)
    }

    private suspend fun loginNewApi(credentials: Pair<String, String>): SessionNavigatorResult? {
        val (username, password) = credentials
        // Empty usernames or passwords are rejected before reaching the login use case.
        if (username.isNullOrEmpty()) return invalidateSession()
        if (password.isNullOrEmpty()) return invalidateSession()

        val loginResult = loginUseCase.onLoginClicked(username, password, "", true)
        if (loginResult !is LoginUseCase.Result.Success) return invalidateSession()

        val user = loginResult.loginResponseNew.toUser()
        return finishLogin(user)
    }

    private suspend fun finishLogin(user: User): SessionNavigatorResult {
        sessionManager.saveLoggedInState(true)
        // Clearing this flag lets the next checkLoginState take the cookie-sync path instead of
        // logging in again.
        sessionManager.performBackgroundLogin = false
        sessionManager.setUserFromAuthentication(user)

        // Old cookies are cleared before the sync so stale values are not kept alongside those
        // from this login.
        if (cookieService.hasCookies()) {
            cookieService.removeAllCookies { }
        }
        return synchronizeCookiesAfterLogin()
    }
}
