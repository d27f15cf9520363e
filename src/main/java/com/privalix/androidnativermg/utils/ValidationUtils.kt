/*
 * Checks user input and returns false for null. An email must fit Android's EMAIL_ADDRESS pattern
 * and contain no ".@", a name may hold only letters and whitespace, and a username only letters
 * and digits. matches needs the whole string, so empty input fails.
 */
package com.privalix.androidnativermg.utils

import android.util.Patterns
import kotlin.text.Regex

@Deprecated(
    "Replace with the successor - ValidationUseCase, which makes use of the new coroutines API with StateFlow and MutableStateFlow",
    ReplaceWith(
        "ValidationUseCase.validate",
        "com.privalix.androidnativermg.validation.ValidationUseCase"
    ),
    DeprecationLevel.WARNING
)
object ValidationUtils {

    fun validateEmail(emailStr: String?): Boolean {
        return emailStr != null && emailStr.matches(
            Patterns.EMAIL_ADDRESS.toRegex()
        ) && !emailStr.contains(".@")
    }

    /**
     * Needs at least 6 characters; a given additionalRules must match somewhere in the password,
     * and a null one lets this check pass.
     */
    fun validatePassword(passwordStr: String?, additionalRules: Regex? = null): Boolean {
        return passwordStr != null && passwordStr.length >= 6 && additionalRules?.containsMatchIn(
            passwordStr
        ) ?: true
    }

    fun validateName(name: String?): Boolean {
        return name != null && name.matches(Regex("^[a-zA-Z\\s]+"))
    }

    fun validateUsername(name: String?): Boolean {
        return name != null && name.matches(Regex("^[a-zA-Z0-9]+"))
    }

}
