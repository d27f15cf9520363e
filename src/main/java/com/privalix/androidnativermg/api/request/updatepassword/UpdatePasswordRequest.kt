/*
 * Gson request body pairing a new password with its authorising token.
 */
package com.privalix.androidnativermg.api.request.updatepassword

import com.google.gson.annotations.SerializedName

data class UpdatePasswordRequest(
    @SerializedName("newPassword")
    val newPassword: String,
    @SerializedName("token")
    val token: String
)
