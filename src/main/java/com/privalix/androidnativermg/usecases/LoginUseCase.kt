/*
 * Runs one login attempt: it can check the form fields, then posts the credentials with the web
 * key as the authorization value, and turns the outcome into a single Result. execute wraps
 * onLoginClicked and hands its Result to a callback, turning an IOException into an Error.
 * onLoginClicked decides whether validation runs before login. login maps the three ResultWrapper
 * cases, splits a successful response by its status, and sends outstanding challenges to
 * onLoginChallenge. No state is kept between calls beyond the two injected collaborators.
 */
package com.privalix.androidnativermg.usecases

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.request.newloginapi.LoginRequestNew
import com.privalix.androidnativermg.api.response.login.newloginapi.ChallengeName
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew
import com.privalix.androidnativermg.api.response.login.newloginapi.Question
import com.privalix.androidnativermg.api.response.login.newloginapi.Status
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.ui.fragment.newlogin.FormValidator
import com.privalix.androidnativermg.ui.fragment.newlogin.FormValidatorState
import com.privalix.androidnativermg.ui.fragment.newlogin.FormValidatorType
import com.privalix.androidnativermg.ui.fragment.newlogin.error.LoginErrorMessage
import com.privalix.androidnativermg.ui.fragment.newlogin.error.LoginErrorType
import com.privalix.androidnativermg.view.loading.LoadingState
import java.io.IOException

class LoginUseCase(
    private val apiService: ApiService,
    private val formValidator: FormValidator
) {
    /**
     * These are the outcomes a caller must handle; the challenge cases carry the reference string
     * taken from the login response.
     */
    sealed class Result {
        data class Success(val loginResponseNew: LoginResponseNew) : Result()
        data class StrongAuthRequired(val reference: String, val listQuestion: List<Question>) : Result()
        data class AcceptTermConditions(val reference: String, val version: Int, val text: String?) : Result()
        data class TwoFactorAuth(val reference: String) : Result()
        data class Loading(val loading: LoadingState) : Result()
        data class Error(val errorEvent: ErrorEvent) : Result()
        /**
         * ErrorCode is used only for a GenericError and keeps that wrapper's code next to the
         * message; validation, network, exception, FAILURE and unsupported-challenge outcomes use
         * Error.
         */
        data class ErrorCode(val code: Int? = null, val errorEvent: ErrorEvent) : Result()
    }

    suspend fun execute(
        userName: String,
        password: String,
        webKey: String,
        ignoreValidation: Boolean = false,
        formValidationType: FormValidatorType = FormValidatorType.USERNAME,
        callback: (Result) -> Unit
    ) {
        // Only IOException is caught here, so any other exception from validation, the request or
        // the callback reaches the caller.
        try {
            callback(
                onLoginClicked(
                    userName,
                    password,
                    webKey,
                    ignoreValidation,
                    formValidationType
                )
            )
        } catch (ex: IOException) {
            // The exception message is used when present; a null message falls back to
            // ERROR_UNRECOGNIZED.
            ex.message?.let { msg ->
                callback(Result.Error(ErrorEvent(errorEventMessage = msg)))
            }
                ?: callback(
                    Result.Error(
                        ErrorEvent(errorEventMessage = ErrorEventType.ERROR_UNRECOGNIZED)
                    )
                )
        }

    }

    suspend fun onLoginClicked(
        userName: String,
        password: String,
        webKey: String,
        ignoreValidation: Boolean = false,
        formValidationType: FormValidatorType = FormValidatorType.USERNAME
    ): Result {
        // When ignoreValidation is true, the fields go straight to the server. Otherwise a
        // validation Error returns before any network call is made.
        return if (ignoreValidation) login(
            userName,
            password,
            webKey
        ) else when (val validator = formValidator.loginValidator(
            userName,
            password,
            formValidationType
        )) {
            is FormValidatorState.Error -> {
                Result.Error(validator.errorEvent)
            }
            FormValidatorState.Success -> {
                login(
                    userName,
                    password,
                    webKey
                )
            }
        }
    }

    /**
     * This maps the server's numeric error code onto one of five known types. Any other code falls
     * back to INVALID_CREDENTIALS, including 0, which login passes when the response has no error
     * object.
     */
    private fun mapLoginErrorMessage(errorCode: Int): LoginErrorMessage {
        return when (errorCode) {
            LoginErrorType.LOGIN_EXPIRED.errorCode -> LoginErrorType.LOGIN_EXPIRED
            LoginErrorType.MAX_LOGIN_ATTEMPTS_REACHED.errorCode -> LoginErrorType.MAX_LOGIN_ATTEMPTS_REACHED
            LoginErrorType.ACCOUNT_SUSPENDED.errorCode -> LoginErrorType.ACCOUNT_SUSPENDED
            LoginErrorType.TOO_MANY_STRONG_AUTH_ATTEMPTS.errorCode -> LoginErrorType.TOO_MANY_STRONG_AUTH_ATTEMPTS
            LoginErrorType.ACCOUNT_CLOSED.errorCode -> LoginErrorType.ACCOUNT_CLOSED
            else -> LoginErrorType.INVALID_CREDENTIALS
        }
    }

    protected suspend fun login(userName: String, password: String, webKey: String): Result {
        // The webKey travels as the authorization argument, separate from the username and
        // password in the request body.
        return when (val response = apiService.postLoginNew(
            request = LoginRequestNew(userName, password),
            authorization = webKey
        )) {
            is ResultWrapper.NetworkError -> {
                Result.Error(ErrorEvent(errorEventMessage = ErrorEventType.ERROR_NO_INTERNET))
            }
            is ResultWrapper.GenericError -> {
                // The server's own description is preferred. A null error object or an empty
                // description both fall back to ERROR_CREDENTIALS, with the wrapper's code kept
                // either way.
                if (!response.error?.errorDescription.isNullOrEmpty()) {
                    Result.ErrorCode(
                        response.code,
                        ErrorEvent(
                            errorEventMessage = response.error.errorDescription,
                        )
                    )
                } else {
                    Result.ErrorCode(
                        response.code,
                        ErrorEvent(
                            errorEventMessage = ErrorEventType.ERROR_CREDENTIALS
                        )
                    )
                }
            }
            is ResultWrapper.Success -> {
                // This when is used as an expression with no else branch, so every Status value
                // must have a branch here for the code to compile.
                when (response.value.status) {
                    Status.SUCCESS -> {
                        Result.Success(response.value)
                    }
                    Status.OUTSTANDING_CHALLENGE ->{
                        onLoginChallenge(response.value)
                    }
                    // If the error object is missing, the lookup receives 0 and yields
                    // INVALID_CREDENTIALS, while the event's code stays null.
                    Status.FAILURE -> {
                        Result.Error(
                            ErrorEvent(
                                errorEventMessage = mapLoginErrorMessage(response.value.error?.code ?: 0),
                                code = response.value.error?.code
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * The branch is chosen by challenge name. Terms and conditions also passes the version and the
     * nullable text, two-factor passes only the reference, and strong auth passes the question
     * list.
     */
    private fun onLoginChallenge(response: LoginResponseNew): Result {
        return when (response.challenge.name) {
            ChallengeName.TERMS_AND_CONDITIONS -> {
                return Result.AcceptTermConditions(
                    response.reference,
                    response.challenge.version,
                    response.challenge.text
                )
            }
            ChallengeName.TWO_FACTOR_TOKEN_AUTH -> return Result.TwoFactorAuth(response.reference)
            ChallengeName.STRONG_AUTH -> return Result.StrongAuthRequired(
                response.reference,
                response.challenge.questions
            )
            // A hash authentication challenge does not get a challenge result. It ends the attempt
            // as an Error.
            ChallengeName.HASH_AUTHENTICATION_CHALLENGE -> Result.Error(ErrorEvent("Error", "Not supported"))
        }

    }
}
