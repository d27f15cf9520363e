/*
 * Gson maps a registration reply's "error" and "success" JSON fields here.
 */
package com.privalix.androidnativermg.api.response.registration

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("error") val error: String,
    @SerializedName("success") val success: Boolean,
)
