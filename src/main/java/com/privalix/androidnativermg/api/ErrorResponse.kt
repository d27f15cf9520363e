/*
 * Holds the error text of a failed HTTP call; safeApiCall fills it from the HTTP status message.
 */
package com.privalix.androidnativermg.api

@Deprecated(
    message = "ErrorResponse has been moved to network module",
    replaceWith = ReplaceWith("ErrorResponse", "com.privalix.modules.network.ErrorResponse"),
    level = DeprecationLevel.WARNING
)
data class ErrorResponse(
    val errorDescription: String
)
