/*
 * Builds a login request from a Facebook token, alias and email, with currency optional, each sent
 * under the Gson key given beside it.
 */
package com.privalix.androidnativermg.api.request.facebook

import com.google.gson.annotations.SerializedName

/**
 * Currency defaults to an empty string, so callers can leave it out and the JSON still carries a
 * currency key with an empty value.
 */
data class FacebookLoginRequest(@SerializedName("token")
                                val token : String,
                                @SerializedName("currency")
                                val currency:String = "",
                                @SerializedName("alias")
                           val alias : String,

                                @SerializedName("email")
                           val email : String)
