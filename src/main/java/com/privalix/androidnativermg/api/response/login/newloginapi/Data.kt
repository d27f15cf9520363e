/*
 * Holds the login payload: the player, a token, a numeric session id, the cookies and the last
 * login time.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

/**
 * lastLogin stays a raw String, and nothing here parses it as a date.
 */
data class Data(

    @field:SerializedName("player")
    val player: Player,

    @field:SerializedName("token")
    val token: String,

    @field:SerializedName("sessionId")
    val sessionId: Int,

    @field:SerializedName("cookies")
    val cookies: ArrayList<Cookie>,

    @field:SerializedName("lastLogin")
    val lastLogin: String

)
