/*
 * A login request body with keys token, currency and alias; only token must be supplied.
 */
package com.privalix.androidnativermg.api.request.apple

import com.google.gson.annotations.SerializedName

data class AppleLoginRequest(
    @SerializedName("token") val token: String,
    @SerializedName("currency") val currency: String = "",
    @SerializedName("alias") val alias: String = ""

)
