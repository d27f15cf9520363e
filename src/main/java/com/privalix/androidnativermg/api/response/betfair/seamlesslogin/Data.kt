/*
 * Gson builds this payload from JSON, nesting a Player object under player and reading token,
 * sessionId, cookies and lastLogin by their own key names.
 */
package com.privalix.androidnativermg.api.response.betfair.seamlesslogin

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Data(
    @SerializedName("player")
    val player: Player,
    @SerializedName("token")
    val token: String,
    @SerializedName("sessionId")
    val sessionId: Int,
    @SerializedName("cookies")
    val cookies: ArrayList<Any>,
    @SerializedName("lastLogin")
    val lastLogin: Double
)
