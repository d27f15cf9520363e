/*
 * Password-reset request whose Kotlin property email is sent under the JSON key emailAddress.
 */
package com.privalix.androidnativermg.api.request.forgotpassword

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(@SerializedName("emailAddress") val email : String)
