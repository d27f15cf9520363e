/*
 * Gson fills message, retry and rule from JSON keys of the same names, and reads retry as a
 * boolean.
 */
package com.privalix.androidnativermg.api.response.betfair.jwttroubleshooter

import com.google.gson.annotations.SerializedName

data class JwtTroubleshooter(

    @SerializedName("message")
    val message: String,

    @SerializedName("retry")
    val retry: Boolean,

    @SerializedName("rule")
    val rule: String
)
