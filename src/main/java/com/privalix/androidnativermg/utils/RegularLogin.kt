/*
 * Gives regular logins random usernames: U plus nine random digits.
 */
package com.privalix.androidnativermg.utils

class RegularLogin:LoginOptionInterface {
    override fun randomUsername() = generateUsername("U")
}
