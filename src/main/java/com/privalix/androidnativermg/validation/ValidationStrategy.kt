/*
 * Names the check ValidationUseCase applies to a field, and each constant maps to one branch
 * there.
 */
package com.privalix.androidnativermg.validation

enum class ValidationStrategy {
    EmailValidationStrategy,
    FirstNameValidationStrategy,
    LastNameValidationStrategy,
    PasswordValidationStrategy,
    RewardCardValidationStrategy,
    PinValidationStrategy,
    UserNameOrEmailValidationStrategy
}
