/*
 * Base for XML login replies; type says which login step a subclass holds.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.annotation.Xml

@Xml
abstract class LoginType {
    abstract var type: Type

    enum class Type {
        LOGIN,
        SECURITY_QUESTIONS,
        AUTH_TOKEN
    }
}
