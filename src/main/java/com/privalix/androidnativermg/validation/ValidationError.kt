/*
 * Enumerates every validation failure code and groups the per-field codes that ValidationResult
 * uses to judge one field at a time.
 */
package com.privalix.androidnativermg.validation

import com.privalix.androidnativermg.R

/**
 * errorRes defaults to 0, and only ERROR_EMAIL_VALID and ERROR_PASSWORD_GENERIC supply a string
 * resource.
 */
enum class ValidationError (val errorRes: Int = 0) {
    ERROR_FIRST_NAME_MIN_CHARS,
    ERROR_FIRST_NAME_MAX_CHARS,
    ERROR_LAST_NAME_MIN_CHARS,
    ERROR_LAST_NAME_MAX_CHARS,
    ERROR_FIRST_NAME_ALLOWED_CHARS,
    ERROR_LAST_NAME_ALLOWED_CHARS,
    ERROR_PASSWORD_MIN_CHARS,
    ERROR_PASSWORD_NO_NUMBER,
    ERROR_PASSWORD_NO_LETTER,
    ERROR_EMAIL_VALID(R.string.error_invalid_email),
    ERROR_PASSWORD_GENERIC(R.string.error_invalid_password),
    ERROR_REWARD_CARD_MIN_LENGTH,
    ERROR_PIN_MIN_LENGTH;

    companion object {
        /**
         * Each getter builds a fresh list on every access. Email and pin have no group because
         * each is judged by a single code.
         */
        val passwordErrors
            get() = listOf(
                ERROR_PASSWORD_MIN_CHARS,
                ERROR_PASSWORD_NO_NUMBER,
                ERROR_PASSWORD_NO_LETTER,
            )

        val firstNameErrors
            get() = listOf(
                ERROR_FIRST_NAME_MIN_CHARS,
                ERROR_FIRST_NAME_MAX_CHARS,
                ERROR_FIRST_NAME_ALLOWED_CHARS,
            )

        val lastNameErrors
            get() = listOf(
                ERROR_LAST_NAME_MIN_CHARS,
                ERROR_LAST_NAME_MAX_CHARS,
                ERROR_LAST_NAME_ALLOWED_CHARS,
            )

        val rewardCardNumberErrors
            get() = listOf(
                ERROR_REWARD_CARD_MIN_LENGTH
            )
    }
}
