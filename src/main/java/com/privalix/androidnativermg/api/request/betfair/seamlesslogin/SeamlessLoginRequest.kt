/*
 * Gson request body for seamless login that sends two strings, token and authToken.
 */
package com.privalix.androidnativermg.api.request.betfair.seamlesslogin

import com.google.gson.annotations.SerializedName

data class SeamlessLoginRequest(
    @SerializedName("token") var token: String,
    @SerializedName("authToken") var authToken: String
)
