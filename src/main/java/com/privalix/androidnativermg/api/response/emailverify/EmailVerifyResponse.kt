/*
 * Gson model for an email check reply, where the JSON "data" flag fills isEmailTaken.
 */
package com.privalix.androidnativermg.api.response.emailverify

import com.google.gson.annotations.SerializedName

data class EmailVerifyResponse(
    @SerializedName("data")
    val isEmailTaken: Boolean,

    @SerializedName("error")
    val error: Any,


)
