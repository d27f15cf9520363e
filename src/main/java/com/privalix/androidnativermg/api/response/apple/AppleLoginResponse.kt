package com.privalix.androidnativermg.api.response.apple

import com.privalix.androidnativermg.api.response.login.newloginapi.Challenge
import com.privalix.androidnativermg.api.response.login.newloginapi.Data
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginErrorResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.Status
import com.privalix.androidnativermg.model.user.User
import com.google.gson.annotations.SerializedName

data class AppleLoginResponse(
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
     * Builds a User from the login payload, so data and data.player must be present. sessionId is
     * stored as its string form, and the token becomes the API token.
     */
    fun toUser(): User {
        return User(
                alias = data.player.alias,
                sessionId = data.sessionId.toString(),
                playerGuid = data.player.playerGuid,
                apiToken = data.token,
                email = data.player.email,
                lastLogin = data.lastLogin
        )
    }

}
