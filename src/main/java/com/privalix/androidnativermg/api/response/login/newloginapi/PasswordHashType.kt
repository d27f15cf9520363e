package com.privalix.androidnativermg.api.response.login.newloginapi

/** How a hashed-auth challenge wants the password hashed. */
enum class PasswordHashType {
    LEGACY,
    HASH_512,
    CDI_MIGRATED
}
