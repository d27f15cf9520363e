/*
 * XML model for the security-question login step, read from a securityQuestion element. Its type
 * defaults to SECURITY_QUESTIONS, and @JvmOverloads adds the no-argument constructor that the
 * adapter's fromXml calls.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "securityQuestion")
class LoginSecurityQuestions @JvmOverloads constructor(
    override var type: LoginType.Type = LoginType.Type.SECURITY_QUESTIONS,
) : LoginType() {
    @PropertyElement(name = "jsessionid")
    var jsessionid: String? = null

    @PropertyElement(name = "securityQuestionOne")
    var securityQuestionOne: String? = null

    @PropertyElement(name = "securityQuestionTwo")
    var securityQuestionTwo: String? = null
}
