/*
 * Models the top-level login response: a status, a reference string, and the challenge, data and
 * error parts; only error is typed as nullable.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

/**
 * Gson can still leave challenge or data null when the key is missing, despite their non-null
 * types.
 */
data class LoginResponseNew(

    @field:SerializedName("challenge")
    val challenge: Challenge,

    @field:SerializedName("data")
    val data: Data,

    @field:SerializedName("error")
    val error: LoginErrorResponse?,

    @field:SerializedName("reference")
    val reference: String,

    @field:SerializedName("status")
    val status: Status

)
