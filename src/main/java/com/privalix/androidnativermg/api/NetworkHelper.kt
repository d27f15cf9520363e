/*
 * Runs a suspending API call on a chosen dispatcher and returns its outcome as a ResultWrapper
 * instead of throwing. I/O failures become NetworkError. HTTP failures become GenericError with
 * the status code and message. Any other throwable becomes a GenericError with both fields null.
 */
package com.privalix.androidnativermg.api

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Deprecated(
    message = "safeApiCall has been moved to network module",
    replaceWith = ReplaceWith("safeApiCall", "com.privalix.modules.network.safeApiCall"),
    level = DeprecationLevel.WARNING
)
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ResultWrapper<T> {
    // withContext switches to the given dispatcher for the call and returns the value of the
    // try/catch as the result.
    return withContext(dispatcher) {
        try {
            ResultWrapper.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            when (throwable) {
                is IOException -> ResultWrapper.NetworkError
                is HttpException -> {
                    val code = throwable.code()
                    val errorResponse = convertErrorBody(throwable)
                    ResultWrapper.GenericError(code, errorResponse)
                }
                else -> {
                    ResultWrapper.GenericError(null, null)
                }
            }
        }
    }
}

@Deprecated(
    message = "convertErrorBody has been moved to network module",
    replaceWith = ReplaceWith("convertErrorBody", "com.privalix.modules.network.convertErrorBody"),
    level = DeprecationLevel.WARNING
)
private fun convertErrorBody(throwable: HttpException): ErrorResponse? {
    return try {
        // The description comes from the HTTP status message, not from the response body.
        ErrorResponse(throwable.message())
    } catch (exception: Exception) {
        null
    }
}
