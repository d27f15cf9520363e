/*
 * Pairs a user name with a password and sends them under the JSON keys user and password.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class LoginRequestNew(@SerializedName("user") val user:String,
                           @SerializedName("password") val password: String)
