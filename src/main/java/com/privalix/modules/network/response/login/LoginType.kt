/*
 * Abstract XML-mapped base whose subclasses must expose one of three login step types.
 */
package com.privalix.modules.network.response.login

import com.tickaroo.tikxml.annotation.Xml

@Xml
abstract class LoginType {
    enum class Type {
        LOGIN,
        SECURITY_QUESTIONS,
        AUTH_TOKEN
    }

    abstract var type: Type
}
