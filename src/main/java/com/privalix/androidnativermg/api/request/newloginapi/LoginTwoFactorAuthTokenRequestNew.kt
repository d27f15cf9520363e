/*
 * Wraps one token string and sends it under the JSON key token.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class LoginTwoFactorAuthTokenRequestNew(@SerializedName("token") val token : String)
