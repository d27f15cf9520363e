/*
 * Extension mappers turn each kind of login reply into a User, copying only the fields that reply
 * carries and leaving the rest null.
 */
@file:JvmName("UserKt")

package com.privalix.androidnativermg.model.user

import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew

fun LoginResponse.toUser() = User(
    alias = alias,
    playerGuid = playerGuid,
    apiToken = apiToken,
    firstTimeLoginToday = firstTimeLoginToday,
    realityCheckIntervalInMinutes = realityCheckInterval,
    loginBonus = loginBonus,
    playerId = playerId
)

/**
 * Starts from an empty User and fills it from the nested data and player objects of the newer
 * reply.
 */
fun LoginResponseNew.toUser() = User().apply {
    val response = this@toUser
    // The string template stores the text form of data.sessionId.
    sessionId = "${response.data.sessionId}"
    lastLogin = response.data.lastLogin
    playerGuid = response.data.player.playerGuid
    apiToken = response.data.token
    alias = response.data.player.alias
    email = response.data.player.email
}

/**
 * A token reply carries only the session id; every other field stays null.
 */
fun LoginAuthToken.toUser() = User(sessionId = jsessionid)
