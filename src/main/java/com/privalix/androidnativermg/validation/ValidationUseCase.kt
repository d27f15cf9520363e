/*
 * Turns a set of observed field values into a stream of validation results. validate combines the
 * fields' StateFlows and, on each emission, runs applyValidationStrategy for every field. That
 * method dispatches by strategy to the private ValidationUtils checks, each returning the error
 * codes for one value, or an empty list when it passes. The checks keep no state, so a result
 * depends only on the current values.
 */
package com.privalix.androidnativermg.validation

import android.util.Patterns
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ValidationUseCase {

    fun validate(fieldList: List<FieldData>): Flow<ValidationResult> {
        // The combined values array is ignored, and each field's current value is read again
        // through StateFlow.value. Since every StateFlow always holds a value, a result is emitted
        // as soon as collection starts.
        return combine(fieldList.map { it.fieldValue }) {
            // Re-validate every field against its strategy whenever any value changes
            val resultErrors = fieldList.flatMap { field ->
                applyValidationStrategy(field)
            }

            if (resultErrors.isEmpty()) {
                ValidationResult.Success
            } else {
                // distinct keeps first-seen order and drops repeats, so two invalid email fields
                // yield ERROR_EMAIL_VALID once.
                ValidationResult.Failure(resultErrors.distinct())
            }
        }
    }

    /**
     * The when is exhaustive over ValidationStrategy with no else, so a new strategy constant will
     * not compile until it gets a branch here.
     */
    internal fun applyValidationStrategy(field: FieldData): List<ValidationError> {
        val value = field.fieldValue.value
        return when (field.validationStrategy) {
            ValidationStrategy.EmailValidationStrategy -> ValidationUtils.validateEmail(value)
            ValidationStrategy.PasswordValidationStrategy -> ValidationUtils.validatePassword(value)
            ValidationStrategy.FirstNameValidationStrategy -> ValidationUtils.validateName(
                value,
                true
            )

            ValidationStrategy.LastNameValidationStrategy -> ValidationUtils.validateName(
                value
            )

            ValidationStrategy.RewardCardValidationStrategy -> ValidationUtils.validateRewardCard(
                value
            )

            ValidationStrategy.PinValidationStrategy -> ValidationUtils.validatePin(value)
            ValidationStrategy.UserNameOrEmailValidationStrategy -> ValidationUtils.validateNameOrEmail(
                value
            )
        }
    }

    private object ValidationUtils {

        private const val PASSWORD_MIN_CHARS = 8
        private const val REGEX_PASSWORD_MIN = "(?=.*[0-9])(?=.*[a-z])"
        private val regexPasswordMinCondition =
            REGEX_PASSWORD_MIN.toRegex(RegexOption.IGNORE_CASE)
        private const val FIRST_NAME_MIN_CHARS = 2
        private const val FIRST_NAME_MAX_CHARS = 16
        private const val LAST_NAME_MIN_CHARS = 2
        private const val LAST_NAME_MAX_CHARS = 24
        /**
         * Allows optional leading whitespace and an optional apostrophe, then letter runs joined
         * by a hyphen, whitespace or an apostrophe, and an optional trailing apostrophe. An
         * apostrophe may be followed by one more such character. "O'Neil" and "Mary Ann" match,
         * while "Ann3" does not.
         */
        private const val REGEX_NAME_ALLOWED_CHARS = "^\\s*'?[a-zA-Z]+(('[-\\s']?|[-\\s])[a-zA-Z]+)*'?$"
        private val firstNameLengthRange = (FIRST_NAME_MIN_CHARS..FIRST_NAME_MAX_CHARS)
        private val lastNameLengthRange = (LAST_NAME_MIN_CHARS..LAST_NAME_MAX_CHARS)
        private const val REWARD_CARD_MIN_LENGTH = 4

        private const val REWARD_PIN_LENGTH = 4


        fun validateEmail(email: String): List<ValidationError> {
            return if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && !email.contains(
                    ".@"
                )
            ) {
                emptyList()
            } else listOf(ValidationError.ERROR_EMAIL_VALID)
        }

        /**
         * Starts from all three password codes and removes each one whose rule holds, so
         * "abcdefgh" keeps only ERROR_PASSWORD_NO_NUMBER and "abc12345" returns an empty list.
         */
        fun validatePassword(passwordStr: String): List<ValidationError> = mutableListOf(
            ValidationError.ERROR_PASSWORD_MIN_CHARS,
            ValidationError.ERROR_PASSWORD_NO_LETTER,
            ValidationError.ERROR_PASSWORD_NO_NUMBER
        ).also {
            if (passwordStr.length >= PASSWORD_MIN_CHARS) it.remove(ValidationError.ERROR_PASSWORD_MIN_CHARS)
            if ("(?=.*[0-9])".toRegex().containsMatchIn(passwordStr)) {
                it.remove(ValidationError.ERROR_PASSWORD_NO_NUMBER)
            }
            if ("(?=.*[a-z])".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(passwordStr)) {
                it.remove(ValidationError.ERROR_PASSWORD_NO_LETTER)
            }
        }


        /**
         * Applies first-name limits of 2 to 16 chars when isFirstName is true, and otherwise
         * last-name limits of 2 to 24. Length and allowed-chars errors are independent, so a first
         * name of "A" yields only the min-chars code.
         */
        fun validateName(name: String, isFirstName: Boolean = false): List<ValidationError> {
            val regex = REGEX_NAME_ALLOWED_CHARS.toRegex()
            val validationErrors = mutableListOf<ValidationError>()

            if (isFirstName) {
                if (name.length < FIRST_NAME_MIN_CHARS) {
                    validationErrors.add(ValidationError.ERROR_FIRST_NAME_MIN_CHARS)
                }
                // The allowed-chars code is added before the max check and removed below if the
                // name passes, which keeps the result order as min, allowed, max.
                validationErrors.addAll(listOf(ValidationError.ERROR_FIRST_NAME_ALLOWED_CHARS))
                if (name.length > FIRST_NAME_MAX_CHARS) {
                    validationErrors.add(ValidationError.ERROR_FIRST_NAME_MAX_CHARS)
                }
                // An empty name skips the allowed-chars error, so it reports only the min-chars
                // code.
                if (name.isEmpty() || regex.matches(name)) {
                    validationErrors.remove(ValidationError.ERROR_FIRST_NAME_ALLOWED_CHARS)
                }
            }
            if (!isFirstName) {
                if (name.length < LAST_NAME_MIN_CHARS) {
                    validationErrors.add(ValidationError.ERROR_LAST_NAME_MIN_CHARS)
                }
                validationErrors.addAll(listOf(ValidationError.ERROR_LAST_NAME_ALLOWED_CHARS))
                if (name.length > LAST_NAME_MAX_CHARS) {
                    validationErrors.add(ValidationError.ERROR_LAST_NAME_MAX_CHARS)
                }
                if (name.isEmpty() || regex.matches(name)) {
                    validationErrors.remove(ValidationError.ERROR_LAST_NAME_ALLOWED_CHARS)
                }
            }
            return validationErrors
        }

        /**
         * Only length is checked: "1234" passes, "123" fails, and any characters are accepted.
         */
        fun validateRewardCard(cardId: String): List<ValidationError> {
            val validationErrors = mutableListOf<ValidationError>()

            // Ensure Reward Card Number is not less than the min chars.
            if (cardId.length < REWARD_CARD_MIN_LENGTH) {
                validationErrors.add(ValidationError.ERROR_REWARD_CARD_MIN_LENGTH)
            }
            return validationErrors
        }

        /**
         * REWARD_PIN_LENGTH is used as a minimum only, so longer pins pass.
         */
        fun validatePin(pin: String): List<ValidationError> {
            val validationErrors = mutableListOf<ValidationError>()

            // Ensure Pin field is not less than the min chars.
            if (pin.length < REWARD_PIN_LENGTH) {
                validationErrors.add(ValidationError.ERROR_PIN_MIN_LENGTH)
            }
            return validationErrors
        }

        /**
         * The name side uses last-name rules, so "jo" passes as a name. A failure reports
         * ERROR_EMAIL_VALID rather than any name code.
         */
        fun validateNameOrEmail(value: String): List<ValidationError> {
            // Invalid only if the input is neither a valid email address nor a valid name
            return if (validateEmail(value).isNotEmpty() && validateName(value).isNotEmpty()) {
                listOf(ValidationError.ERROR_EMAIL_VALID)
            } else emptyList()
        }
    }
}
