/*
 * Holds the JSON reply of a Facebook login, with Gson filling each field from its @SerializedName
 * key, and turns the reply's data part into the app's User model.
 */
package com.privalix.androidnativermg.api.response.facebook

import com.privalix.androidnativermg.api.response.login.newloginapi.Challenge
import com.privalix.androidnativermg.api.response.login.newloginapi.Data
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginErrorResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.Status
import com.privalix.androidnativermg.model.user.User
import com.google.gson.annotations.SerializedName

data class FacebookLoginResponse(
    @SerializedName("challenge")
    val challenge: Challenge?,
    @SerializedName("data")
    val data: Data,
    @SerializedName("error")
    val error: LoginErrorResponse?,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("status")
    val status: Status
) {
    /**
     * Alias, player GUID and email come from data.player; token, last login and session id come
     * from data itself, with the session id turned into text by toString.
     */
    fun toUser(): User = User(
        alias = data.player.alias,
        sessionId = data.sessionId.toString(),
        playerGuid = data.player.playerGuid,
        apiToken = data.token,
        email = data.player.email,
        lastLogin = data.lastLogin,
    )
}
