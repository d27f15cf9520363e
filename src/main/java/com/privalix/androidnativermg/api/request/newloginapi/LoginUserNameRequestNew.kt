/*
 * Carries only a username and sends it under the JSON key username.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class LoginUserNameRequestNew(@SerializedName("username") val username:String)
