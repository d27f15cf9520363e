/*
 * Models the combined outcome of validating several fields and lets callers ask whether one
 * particular field passed.
 */
package com.privalix.androidnativermg.validation

sealed class ValidationResult {
    object GenericError : ValidationResult()
    object Success : ValidationResult()
    data class Failure(val errors: List<ValidationError>) : ValidationResult()

    /**
     * Each check returns true for Success and false for GenericError. For Failure it returns true
     * only when none of that field's codes are present, so Failure([ERROR_EMAIL_VALID]) gives
     * isEmailValid false but isPasswordValid true.
     */
    fun isEmailValid(): Boolean =
        this is Success || (this is Failure && (!errors.contains(ValidationError.ERROR_EMAIL_VALID)))

    fun isPasswordValid(): Boolean =
        this is Success || (this is Failure && (errors.intersect(
            ValidationError.passwordErrors
        ).isEmpty()))

    fun isFirstNameValid(): Boolean =
        this is Success || (this is Failure && (errors.intersect(
            ValidationError.firstNameErrors
        ).isEmpty()))

    fun isLastNameValid(): Boolean =
        this is Success || (this is Failure && (errors.intersect(
            ValidationError.lastNameErrors
        ).isEmpty()))

    fun isRewardCardValid(): Boolean =
        this is Success || (this is Failure && (!errors.contains(ValidationError.ERROR_REWARD_CARD_MIN_LENGTH)))

    fun isPinValid(): Boolean =
        this is Success || (this is Failure && (!errors.contains(ValidationError.ERROR_PIN_MIN_LENGTH)))

}
