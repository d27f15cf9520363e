/*
 * The outcome of a call: Success with a value, GenericError with an optional code and body, or
 * NetworkError.
 */
package com.privalix.modules.network

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    data class GenericError(val code: Int? = null, val error: ErrorResponse? = null) : ResultWrapper<Nothing>()
    object NetworkError : ResultWrapper<Nothing>()
}
