/*
 * Ties each login or setup error to the string resource that shows it. As an ErrorEventMessage,
 * each constant can be passed wherever a message is needed, as LoginTokenErrorEvent does with
 * ErrorEvent.
 */
package com.privalix.androidnativermg.event.error

import com.privalix.androidnativermg.R

/**
 * resId overrides ErrorEventMessage.resId, so each constant is its own message.
 */
enum class ErrorEventType(override val resId: Int) : ErrorEventMessage {
    ERROR_ACCOUNT_SUSPENDED(R.string.error_account_suspended),
    ERROR_ANSWER_BOTH_SECURITY_QUESTIONS(R.string.error_answer_both_security_questions),
    ERROR_BIOMETRIC_MISSING_USERNAME(R.string.error_biometric_missing_username),
    ERROR_CREDENTIALS(R.string.error_credentials),
    ERROR_LOGIN(R.string.error_login),
    ERROR_MISSING_PASSWORD(R.string.error_missing_password),
    ERROR_MISSING_USERNAME(R.string.error_missing_username),
    ERROR_NO_INTERNET(R.string.error_no_internet),
    ERROR_PRISMIC_TERMS_FAILED(R.string.error_prismic_terms_failed),
    ERROR_REGISTRATION(R.string.error_registration),
    ERROR_TOKEN_EXPIRED(R.string.error_token_expired),
    ERROR_TOKEN_INVALID(R.string.error_token_invalid),
    ERROR_UNRECOGNIZED(R.string.error_unrecognized)
}
