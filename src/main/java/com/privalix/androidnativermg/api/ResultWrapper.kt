/*
 * Models a call outcome as Success with a value, GenericError with an optional code and error, or
 * NetworkError. Error cases extend ResultWrapper<Nothing>, so they fit any ResultWrapper<T>.
 */
package com.privalix.androidnativermg.api

@Deprecated(
    message = "ResultWrapper has been moved to network module",
    replaceWith = ReplaceWith("ResultWrapper", "com.privalix.modules.network.ResultWrapper"),
    level = DeprecationLevel.WARNING
)
sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    data class GenericError(
        val code: Int? = null,
        val error: ErrorResponse? = null
    ) : ResultWrapper<Nothing>()
    object NetworkError : ResultWrapper<Nothing>()
}
