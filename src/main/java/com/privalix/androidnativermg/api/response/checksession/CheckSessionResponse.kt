/*
 * Holds the session details that Gson reads from a check-session JSON reply: player identity and
 * name fields, email, currency, status, a token and session timing values.
 */
package com.privalix.androidnativermg.api.response.checksession

import com.google.gson.annotations.SerializedName

/**
 * Each field takes the JSON key named in its SerializedName annotation; currentSessionTimeMillis
 * is read as an Int, while lastLogin is read as a Long.
 */
data class CheckSessionResponse(
    @SerializedName("alias")
    val alias: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("currentSessionTimeMillis")
    val currentSessionTimeMillis: Int,

    @SerializedName("email")
    val email: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastLogin")
    val lastLogin: Long,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("playerGuid")
    val playerGuid: String,

    @SerializedName("playerId")
    val playerId: Int,

    @SerializedName("sessionId")
    val sessionId: Int,

    @SerializedName("status")
    val status: Status,

    @SerializedName("token")
    val token: String,


)
