package com.privalix.androidnativermg.api.response.login

/**
 * A two-factor token reply, filled by LoginTypeAdapter.
 */
class LoginAuthToken(
    override var type: LoginType.Type = LoginType.Type.AUTH_TOKEN,
) : LoginType() {
    var jsessionid: String? = null
    var twoFactorTokenAuthEnabled: String? = null
    var errorCode: String? = null
}
