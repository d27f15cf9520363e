/*
 * Submits the login form and routes the server's answer. performLoginAttempt hides the keyboard,
 * shows loading, builds a credential map and posts it through apiService inside viewModelScope. A
 * LOGIN response with an alias continues to getRealityCheck. One without an alias clears the
 * password and reports an error. Security-question and auth-token responses go to the base class
 * handlers. Generic and network failures restore the normal loading state and publish an
 * ErrorEvent.
 */
package com.privalix.cordish.real.pa.ui.fragment.login

import androidx.lifecycle.viewModelScope
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.EncryptionService
import com.privalix.androidnativermg.ui.fragment.login.BaseLoginBiometricVM
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.modules.pushwoosh.utils.registerForPushWooshNotifications
import kotlinx.coroutines.launch

class LoginVM(
    private val dataService: ApplicationDataService,
    private val apiService: ApiService,
    encryptionService: EncryptionService
) : BaseLoginBiometricVM(dataService, apiService, encryptionService) {

    fun onResponsibleGamingClicked() {
        publish(NavigationEvent(Navigation.RESPONSIBLE_GAMING))
    }

    /**
     * Hook overridden from the base view model; it hands the player id to push notification
     * registration.
     */
    override fun registerMessaging(playerId: String) {
        registerForPushWooshNotifications(playerId)
    }

    override fun performLoginAttempt(shouldCallLoginSuccess: Boolean) {
        // Kept on the view model rather than passed along, since none of the later steps called in
        // this flow take it as an argument.
        this@LoginVM.shouldCallLoginSuccess = shouldCallLoginSuccess

        publish(HideKeyboardEvent())
        loadingState.value = Loading
        viewModelScope.launch {
            // username and password must both hold values before this call, or the !! throws
            // inside the coroutine. The remaining entries are fixed values sent with every
            // attempt.
            val credentials = hashMapOf<String, String>(
                "map(username)" to username.value!!,
                "map(password)" to password.value!!,
                "map(appId)" to "com.privalix.cordish.real.pa",
                "map(appPlatform)" to "android",
                "map(appVersion)" to "4.1.10",
                "applicationType" to "native",
                "deviceType" to "phone",
                "operatingSystem" to "android",
                "map(strongAuth)" to "TWO_FACT_TOKEN_AUTH"
            )

            // A null checkbox value counts as unchecked. The username is saved before the request,
            // so it is kept even when the login then fails.
            if (shouldRememberUsername.value == true) {
                dataService.storeUsername(username.value!!)
            }
            val result = apiService.postLogin(credentials)
            if (result is ResultWrapper.Success) {
                // Each cast depends on the type field matching the response subclass; a mismatch
                // throws ClassCastException. Other types fall to the empty else branch, which
                // leaves loadingState as it is.
                when (result.value.type) {
                    LoginType.Type.LOGIN -> {
                        val loginResponse = result.value as LoginResponse

                        // A response without an alias is treated as a failed login
                        if (loginResponse.alias.isNullOrEmpty()) {
                            // The UI is reset and the password cleared so the user must type it
                            // again before retrying.
                            loadingState.value = Normal
                            password.value = ""
                            handleError(loginResponse)
                        } else {
                            // loadingState is not reset on this path; the flow continues in
                            // getRealityCheck with the same scope and the mapped user.
                            getRealityCheck(viewModelScope, apiService, loginResponse.toUser())
                        }
                    }
                    LoginType.Type.SECURITY_QUESTIONS -> {
                        handleSecurityQuestions(result.value as LoginSecurityQuestions)
                    }
                    LoginType.Type.AUTH_TOKEN -> {
                        handleAuthToken(result.value as LoginAuthToken)
                    }
                    else -> {
                    }
                }
            } else if (result is ResultWrapper.GenericError) {
                loadingState.value = Normal

                // The server's own description wins. When the error object or its description is
                // null or empty, the message falls back to ERROR_CREDENTIALS. For example,
                // errorDescription "" yields ERROR_CREDENTIALS.
                if (!result.error?.errorDescription.isNullOrEmpty()) {
                    publish(ErrorEvent(message = result.error?.errorDescription!!))
                } else {
                    publish(ErrorEvent(message = ErrorEventType.ERROR_CREDENTIALS))
                }
            } else if (result is ResultWrapper.NetworkError) {
                loadingState.value = Normal
                publish(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
            }
        }
    }
}
