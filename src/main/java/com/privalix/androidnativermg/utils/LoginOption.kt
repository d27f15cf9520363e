/*
 * Names the three login kinds createUsername maps to username generators.
 */
package com.privalix.androidnativermg.utils

enum class LoginOption{
    FACEBOOK_LOGIN, APPLE_LOGIN, REGULAR_LOGIN
}
