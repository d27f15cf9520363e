/*
 * Submits a two-factor token and turns the server's reply into a LoginUseCase Result. execute
 * hands the outcome of onSubmit to a callback, and onSubmit simply delegates to submit. submit
 * posts the token with webKey, reference and the fixed TWO_FACTOR_TOKEN_AUTH type, then branches
 * first on the transport wrapper and then on the response status. Outstanding challenges are
 * resolved in handleChallenge, and failures get their text from mapTwoFactorErrorMessage, which
 * turns known error codes into string resources.
 */
package com.privalix.androidnativermg.usecases

import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.request.newloginapi.TwoFactorAuthRequest
import com.privalix.androidnativermg.api.response.login.newloginapi.ChallengeName
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginErrorResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew
import com.privalix.androidnativermg.api.response.login.newloginapi.Status
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.resources.StringResources
import com.privalix.androidnativermg.usecases.LoginUseCase.Result

class TwoFactorTokenUseCase(
    private val apiService: ApiService,
    private val strings: StringResources
) {
    companion object {
        const val TWO_FACTOR_TOKEN_AUTH = "TWO_FACTOR_TOKEN_AUTH"
        /**
         * Server error codes checked in mapTwoFactorErrorMessage; 3 and 401 share the
         * expired-token text, while 302 maps to the suspended-account text.
         */
        const val ERROR_CODE_LOGIN_EXPIRED = 3
        const val ERROR_CODE_TOO_MANY_2FA_ATTEMPTS = 302
        const val ERROR_CODE_TOKEN_EXPIRED = 401
    }

    suspend fun execute(
        token: String,
        reference: String,
        webKey: String,
        callback: (Result) -> Unit
    ) {
        // The callback runs once, after the request has finished, with whatever Result submit
        // produced.
        callback(onSubmit(token, reference, webKey))
    }

    suspend fun onSubmit(token: String, reference: String, webKey: String): Result {
        return submit(token, reference, webKey)
    }

    private suspend fun submit(token: String, reference: String, webKey: String): Result {
        val request = TwoFactorAuthRequest(token)

        // The transport outcome picks the branch, and every branch yields a Result, so no failure
        // escapes as an exception from here.
        return when (val result = apiService.postAuthTokenNew(request, webKey, reference, TWO_FACTOR_TOKEN_AUTH)) {
            is ResultWrapper.Success -> {
                val response = result.value
                when (response.status) {
                    Status.SUCCESS -> Result.Success(response)
                    Status.OUTSTANDING_CHALLENGE -> handleChallenge(response)
                    // FAILURE keeps the server's raw code next to the mapped message; for example,
                    // code 302 gives the account_suspended_2fa text with errorCode 302.
                    Status.FAILURE -> Result.Error(
                        ErrorEvent(errorMessage = mapTwoFactorErrorMessage(response.error), errorCode = response.error?.code)
                    )
                }
            }
            is ResultWrapper.GenericError -> {
                val genericErrorMessage = result.error?.errorDescription
                // A non-empty server description is shown as is; a null or empty one falls back to
                // ErrorCode, which carries result.code with the credentials error type.
                if (!genericErrorMessage.isNullOrEmpty()) {
                    Result.Error(ErrorEvent(errorMessage = genericErrorMessage))
                } else {
                    Result.ErrorCode(
                        code = result.code,
                        errorEvent = ErrorEvent(errorMessage = ErrorEventType.ERROR_CREDENTIALS)
                    )
                }
            }
            is ResultWrapper.NetworkError -> Result.Error(ErrorEvent(errorMessage = ErrorEventType.ERROR_NO_INTERNET))
        }
    }

    private fun handleChallenge(response: LoginResponseNew): Result {
        // Only STRONG_AUTH and TERMS_AND_CONDITIONS let the flow continue, and both pass the
        // response reference on; any other challenge name ends as an error.
        return when (response.challenge.name) {
            ChallengeName.STRONG_AUTH -> Result.StrongAuthRequired(response.reference, response.challenge.questions)
            ChallengeName.TERMS_AND_CONDITIONS -> Result.AcceptTermConditions(response.reference, response.challenge.version, response.challenge.text)
            else -> {
                // The server message is used only when it is non-empty; otherwise the generic
                // token-invalid type is returned.
                response.error?.message?.takeIf { it.isNotEmpty() }?.let {
                    Result.Error(ErrorEvent(errorMessage = it))
                } ?: Result.Error(ErrorEvent(errorMessage = ErrorEventType.ERROR_TOKEN_INVALID))
            }
        }
    }

    /**
     * Code checks run before the message check, so a known code overrides any server message: code
     * 401 with message "x" yields the expired-token string. A null error, or one with an unknown
     * code and no message, gives the incorrect-token string.
     */
    private fun mapTwoFactorErrorMessage(error: LoginErrorResponse?): String = when {
        error?.code == ERROR_CODE_LOGIN_EXPIRED || error?.code == ERROR_CODE_TOKEN_EXPIRED -> strings.get(R.string.strong_authentication_error_token_expired)
        error?.code == ERROR_CODE_TOO_MANY_2FA_ATTEMPTS -> strings.get(R.string.account_suspended_2fa)
        !error?.message.isNullOrEmpty() -> error?.message.orEmpty()
        else -> strings.get(R.string.strong_authentication_error_token_incorrect)
    }
}
