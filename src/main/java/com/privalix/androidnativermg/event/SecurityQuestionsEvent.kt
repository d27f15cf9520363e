/*
 * A LiveEvent carrying login security questions; the model is a var, so it can be replaced after
 * creation.
 */
package com.privalix.androidnativermg.event

import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.modules.utils.event.base.LiveEvent

class SecurityQuestionsEvent(
    var model: LoginSecurityQuestions
) : LiveEvent()
