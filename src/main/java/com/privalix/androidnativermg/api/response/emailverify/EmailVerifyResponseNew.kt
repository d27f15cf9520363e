/*
 * Holds flags for whether an email and an alias already exist.
 */
package com.privalix.androidnativermg.api.response.emailverify

data class EmailVerifyResponseNew(
    val emailExists: Boolean,
    val aliasExists: Boolean
)
