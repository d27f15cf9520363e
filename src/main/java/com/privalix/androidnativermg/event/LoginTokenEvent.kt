/*
 * Carries a LoginAuthToken response model as a LiveEvent.
 */
package com.privalix.androidnativermg.event

import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.modules.utils.event.base.LiveEvent

class LoginTokenEvent(
    val model: LoginAuthToken
) : LiveEvent()
