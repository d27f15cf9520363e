package com.privalix.modules.network

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs apiCall on dispatcher and turns every throwable into a result: no response is a
 * NetworkError, an HTTP error keeps its status code and message, anything else is a GenericError.
 */
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ResultWrapper<T> =
    withContext(dispatcher) {
        try {
            ResultWrapper.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            when (throwable) {
                is IOException -> ResultWrapper.NetworkError
                is HttpException -> ResultWrapper.GenericError(throwable.code(), convertErrorBody(throwable))
                else -> ResultWrapper.GenericError(null, null)
            }
        }
    }

fun convertErrorBody(throwable: HttpException): ErrorResponse? =
    runCatching { ErrorResponse(throwable.message()) }.getOrNull()
