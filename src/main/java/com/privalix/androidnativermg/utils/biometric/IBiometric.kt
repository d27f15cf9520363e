/*
 * Bridges BiometricPrompt to an app interface. BiometricAuthentication extends the prompt's
 * callback class and passes each of its three callbacks, with the same arguments, straight to the
 * IBiometric it holds.
 */
package com.privalix.androidnativermg.utils.biometric

import androidx.biometric.BiometricPrompt

/**
 * What the biometric prompt reports back.
 */
interface IBiometric {
    fun onAuthenticationError(errorCode: Int, errString: CharSequence)
    fun onAuthenticationFailed()
    fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult)
}

/**
 * Hands the prompt's callbacks on to an IBiometric.
 */
class BiometricAuthentication(private val iBiometric: IBiometric) :
    BiometricPrompt.AuthenticationCallback() {

    /**
     * errorCode is one of BiometricPrompt's ERROR_ constants and arrives unchanged.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
        iBiometric.onAuthenticationError(errorCode, errString)

    override fun onAuthenticationFailed() = iBiometric.onAuthenticationFailed()

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
        iBiometric.onAuthenticationSucceeded(result)
}
