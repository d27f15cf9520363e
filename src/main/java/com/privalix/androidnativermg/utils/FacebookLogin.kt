/*
 * Gives Facebook logins random usernames: F plus nine random digits.
 */
package com.privalix.androidnativermg.utils

class FacebookLogin:LoginOptionInterface {
    override fun randomUsername() = generateUsername("F")
}
