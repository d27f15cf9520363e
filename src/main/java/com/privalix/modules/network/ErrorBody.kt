/*
 * Holds a numeric error code with its message, nested inside ErrorResponse.
 */
package com.privalix.modules.network

data class ErrorBody(
    val code: Int,
    val message: String
)
