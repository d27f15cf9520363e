/*
 * Adds biometric login to the shared login view model. The shouldAuthenticateBiometric flag
 * decides, after a password login, whether the username and password are stored or removed through
 * EncryptionService; a successful prompt loads the stored text back into password and logs in
 * again. Turning biometric on also turns remember-username on, and turning remember-username off
 * turns biometric off, so the two flags stay in step.
 */
package com.privalix.androidnativermg.ui.fragment.login

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.EncryptionService
import com.privalix.androidnativermg.utils.biometric.IBiometric

abstract class BaseLoginBiometricVM(
    dataService: ApplicationDataService,
    apiService: ApiService,
    private val encryptionService: EncryptionService
) : BaseLoginVM(dataService, apiService), IBiometric {

    val isBiometricFieldVisible = MutableLiveData(false)
    val shouldAuthenticateBiometric = MutableLiveData(false)
    /**
     * Kept as a field so onCleared can remove the same observer instance that init registered.
     */
    private val authenticateBiometricObserver: Observer<Boolean>

    init {
        authenticateBiometricObserver = Observer {
            if (it) {
                shouldRememberUsername.value = true
            }

            onShouldAuthenticateBiometricChange()
        }
        // observeForever needs no lifecycle owner and fires at once with the current false value,
        // so onShouldAuthenticateBiometricChange runs once during construction.
        shouldAuthenticateBiometric.observeForever(authenticateBiometricObserver)

        // Starting with true makes the observer above also force remember-username on.
        if (isUserBiometricAuthEnabled()) {
            shouldAuthenticateBiometric.value = true
        }
    }

    fun isUserBiometricAuthEnabled(): Boolean {
        // A null or empty username returns false without asking the encryption service.
        username.value?.takeIf { it.isNotEmpty() } ?: return false
        return encryptionService.isUserBiometricAuthEnabled()
    }

    protected open fun onShouldAuthenticateBiometricChange() {

    }

    override fun onLoginSuccess() {
        // With biometric on, a password login stores the credentials; with it off, any stored ones
        // are removed. If username or password is null, nothing is stored or removed.
        if (shouldAuthenticateBiometric.value == true) {
            val userValue = username.value ?: return
            val passwordValue = password.value ?: return
            encryptionService.setUserBiometricAuth(userValue, passwordValue)
        } else if (encryptionService.isUserBiometricAuthEnabled()) {

            val userValue = username.value ?: return
            encryptionService.removeBiometricAuthentication(userValue)
        }
    }

    override fun onRememberUsernameChange() {
        // Dropping the remembered username also turns biometric off, because the credentials
        // cannot be found without it. The first call comes from BaseLoginVM.init, before this
        // class's fields are set; the field is still null then (and starts false anyway).
        @Suppress("SENSELESS_COMPARISON")
        if (shouldRememberUsername.value == false && shouldAuthenticateBiometric != null) {
            shouldAuthenticateBiometric.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()

        shouldAuthenticateBiometric.removeObserver(authenticateBiometricObserver)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Routed through an open method so subclasses can change error handling.
        authenticationError(errorCode, errString)
    }

    protected open fun authenticationError(errorCode: Int, errString: CharSequence) {
        // Tapping the prompt's negative button keeps biometric on; any other error turns it off
        // and deletes stored credentials for a non-empty username.
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            shouldAuthenticateBiometric.value = false
            username.value?.let {
                if (it.isNotEmpty()) {
                    encryptionService.removeBiometricAuthentication(it)
                }
            }
        }
    }

    override fun onAuthenticationFailed() {

    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Without a username there is nothing to look up, so the result is dropped and no event is
        // published.
        val user = username.value ?: return
        val encryptedPassword = encryptionService.loadEncryptedText(user)

        when {
            // A null or empty stored value means there are no usable credentials for this user, so
            // an error event is published instead.
            encryptedPassword.isNullOrEmpty() -> {
                onAuthenticationFailed()
                publish(
                    ErrorEvent(message = ErrorEventType.ERROR_BIOMETRIC_MISSING_USERNAME)
                )
            }
            else -> {
                // The loaded text is placed into password as it is, then used for the login
                // attempt.
                password.value = encryptedPassword
                performLoginAttempt(shouldCallLoginSuccess = false)
            }
        }
    }

}
