/*
 * Registers a user through ApiService and turns the API result into a ResultUseCase. register
 * builds a flat string map from the user fields plus fixed app values and posts it. It then maps
 * each ResultWrapper case to a result: a network failure, an HTTP error with its code, or a
 * success body that may still report failure.
 */
package com.privalix.androidnativermg.usecases

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.registration.RegistrationResponse
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType

class RegistrationUseCase(
    private val apiService: ApiService
) {

    suspend fun register(
        email: String,
        password: String,
        firstName: String = "",
        lastName: String = "",
        username: String = ""
    ): ResultUseCase<RegistrationResponse> {
        // Keys are sent exactly as written. Names default to empty strings, and appId, platform,
        // version and the light-registration flag are fixed values.
        val initData = hashMapOf(
            "map(firstName)" to firstName,
            "map(lastName)" to lastName,
            "map(username)" to username,
            "map(email)" to email,
            "map(password)" to password,
            "map(appId)" to "com.example.app.id",
            "map(appPlatform)" to "android",
            "map(appVersion)" to "4.1.10",
            "map(lightRegistrationComplete)" to "true"
        )
        return apiService.postRegistration(initData).let { response ->
            when (response) {
                is ResultWrapper.NetworkError -> ResultUseCase.Error(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
                is ResultWrapper.GenericError -> response.error?.errorDescription?.takeIf { it.isNotEmpty() }?.let {
                    // The server's description is used only when it is non-empty; otherwise a
                    // generic registration error is returned with the same code.
                    ResultUseCase.ErrorCode(response.code, ErrorEvent(message = it))
                } ?: ResultUseCase.ErrorCode(response.code, ErrorEvent(message = ErrorEventType.ERROR_REGISTRATION))
                is ResultWrapper.Success -> if (response.value.success) {
                    ResultUseCase.Success(response.value)
                } else ResultUseCase.Error(ErrorEvent(message = response.value.error))
            }
        }
    }
}
