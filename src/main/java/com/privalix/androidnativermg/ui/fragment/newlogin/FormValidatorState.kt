/*
 * Closed result of form validation: success, or failure carrying an ErrorEvent.
 */
package com.privalix.androidnativermg.ui.fragment.newlogin

import com.privalix.androidnativermg.event.error.ErrorEvent

sealed class FormValidatorState
{
    object Success : FormValidatorState()
    data class Error(val errorEvent: ErrorEvent) : FormValidatorState()
}
