/*
 * Describes the player in the login data; playerGuid is the only field typed as non-null, while
 * names, currency, alias and email may be null.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

data class Player(

    @field:SerializedName("playerGuid")
    val playerGuid: String,

    @field:SerializedName("firstName")
    val firstName: String?,

    @field:SerializedName("lastName")
    val lastName: String?,

    @field:SerializedName("currency")
    val currency: String?,

    @field:SerializedName("alias")
    val alias: String?,

    @field:SerializedName("email")
    val email: String?
)
