/*
 * Supplies usernames for the Apple login option by passing the prefix "A" to generateUsername.
 */
package com.privalix.androidnativermg.utils

class AppleLogin : LoginOptionInterface {
    override fun randomUsername(): String {
        return generateUsername("A")
    }
}
