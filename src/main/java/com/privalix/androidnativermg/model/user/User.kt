/*
 * Holds the signed-in player's session state, with every field mutable and nullable so each login
 * mapper can fill only what its reply carries.
 */
package com.privalix.androidnativermg.model.user

import com.privalix.androidnativermg.api.response.login.LoginBonus

data class User(
    var alias: String? = null,
    var sessionId: String? = null,
    var playerGuid: String? = null,
    var playerId: String? = null,
    var firstTimeLoginToday: Boolean? = null,
    var realityCheckIntervalInMinutes: Long? = null,
    var apiToken: String? = null,
    var loginBonus: LoginBonus? = null,
    var lastLogin: String? = null,
    var email: String? = null
)
