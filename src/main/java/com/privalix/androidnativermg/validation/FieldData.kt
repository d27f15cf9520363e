/*
 * Pairs an observable field value with the strategy used to validate it.
 */
package com.privalix.androidnativermg.validation

import kotlinx.coroutines.flow.StateFlow

data class FieldData (
    val fieldValue: StateFlow<String>,
    val validationStrategy: ValidationStrategy
)
