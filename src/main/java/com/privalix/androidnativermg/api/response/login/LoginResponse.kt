/*
 * Holds the fields of a login reply. Its type defaults to LOGIN, which sets it apart from
 * LoginAuthToken. Every field is nullable and starts null, so a field that is never set stays
 * null.
 */
package com.privalix.androidnativermg.api.response.login

/**
 * A login reply (mobileLogon.do and the security-question reply), filled by LoginTypeAdapter.
 */
class LoginResponse(
    override var type: LoginType.Type = LoginType.Type.LOGIN,
) : LoginType() {
    var appVersion: String? = null
    var error: String? = null
    var errorCode: String? = null
    var playerTokenId: String? = null
    var alias: String? = null
    var playerGuid: String? = null
    var playerId: String? = null
    var timeInUTC: String? = null
    var timeInServerTimezone: String? = null
    var utcOffset: String? = null
    var utcTimeInMilliSeconds: String? = null
    var jsessionid: String? = null
    var registrationType: String? = null
    var registrationTypeId: String? = null
    /**
     * The flags are nullable Booleans, so null, meaning not given, stays distinct from false.
     */
    var rewardCardLinked: Boolean? = null
    var personalized: Boolean? = null
    var facebookLinked: Boolean? = null
    var playerAwaitingEmailVerification: Boolean? = null
    var firstTimeLoginToday: Boolean? = null
    var vip: Boolean? = null
    var lastLoginDate: String? = null
    var lastLoginMillis: String? = null
    var vipTier: String? = null
    var codiceFiscale: String? = null
    var apiToken: String? = null
    var redirectUrl: String? = null
    /**
     * This is the only number among the time-like values here; the others are kept as strings.
     */
    var realityCheckInterval: Long? = null
    var loginBonus: LoginBonus? = null
}
