package com.privalix.androidnativermg.utils.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privalix.androidnativermg.R
import java.util.concurrent.Executor

/**
 * Biometric validation
 * pre check can validate if biometric authentication is possible before prompting a biometric
 * authentication
 * @param fragment It uses the current fragment
 * @param executor it uses @code ContextCompat.getMainExecutor to execute the calls
 * @param iBiometric it operates with iBiometric, therefore it handles an interface
 **/
class Biometric(
	private val fragment: Fragment,
	executor: Executor = ContextCompat.getMainExecutor(fragment.requireContext()),
	iBiometric: IBiometric
) : BiometricPrompt(
	fragment,
	executor, BiometricAuthentication(iBiometric)
) {
	
	/**
	 * Both this and the default executor call requireContext, so build this only while the
	 * fragment is attached. canAuthenticate is true only for BIOMETRIC_SUCCESS. Any other status,
	 * such as no hardware or nothing enrolled, reads as false. The PromptInfo from prompt always
	 * has a negative button, so device-credential fallback is not offered.
	 */
	private val biometricManager = BiometricManager.from(fragment.requireContext())
	
	/**
	 * canAuthenticate to use biometric authentication
	 * @return Boolean
	 */
	fun canAuthenticate() =
		with(biometricManager.canAuthenticate()) { this == BiometricManager.BIOMETRIC_SUCCESS }
	
	/**
	 * prompt use to initialize Biometric authentication prompt
	 */
	fun prompt(
		title: CharSequence = fragment.requireContext().getString(R.string.biometric_login_title),
		message: CharSequence = fragment.requireContext()
			.getString(R.string.biometric_description),
		btnTxt: CharSequence = fragment.requireContext().getString(R.string.biometric_cancel_text),
	): PromptInfo =
		PromptInfo.Builder().setTitle(title).setSubtitle(message).setNegativeButtonText(btnTxt)
			.build()
}
