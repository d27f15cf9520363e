/*
 * Pairs an error description with an optional ErrorBody, which is null when absent.
 */
package com.privalix.modules.network

data class ErrorResponse(
    val errorDescription: String,
    val errorBody: ErrorBody? = null
)
