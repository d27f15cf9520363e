@file:JvmName("UserKt")

package com.privalix.androidnativermg.model.user

import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew

/**
 * Leaves sessionId, lastLogin and email null.
 */
fun toUser(response: LoginResponse) = User(
    alias = response.alias,
    playerGuid = response.playerGuid,
    apiToken = response.apiToken,
    firstTimeLoginToday = response.firstTimeLoginToday,
    realityCheckIntervalInMinutes = response.realityCheckInterval,
    loginBonus = response.loginBonus,
    playerId = response.playerId
)

/**
 * Leaves firstTimeLoginToday, realityCheckIntervalInMinutes, loginBonus and playerId null.
 */
fun toUser(response: LoginResponseNew) = User().apply {
    // The string template turns sessionId into text whatever its type; a null value would become
    // the text "null".
    sessionId = "${response.data.sessionId}"
    lastLogin = response.data.lastLogin
    playerGuid = response.data.player.playerGuid
    apiToken = response.data.token
    alias = response.data.player.alias
    email = response.data.player.email
}
