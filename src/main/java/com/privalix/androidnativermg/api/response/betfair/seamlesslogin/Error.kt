/*
 * Gson reads the JSON keys code and message into an integer and a string.
 */
package com.privalix.androidnativermg.api.response.betfair.seamlesslogin

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
