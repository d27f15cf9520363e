/*
 * Carries one cookie from the login data, with the standard HTTP cookie attributes.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

/**
 * maxAge is kept as the Int from the JSON, and httpOnly and secure are plain flags that stay false
 * when their key is absent.
 */
data class Cookie(

    @field:SerializedName("domain")
    val domain: String,

    @field:SerializedName("httpOnly")
    val httpOnly: Boolean,

    @field:SerializedName("maxAge")
    val maxAge: Int,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("path")
    val path: String,

    @field:SerializedName("secure")
    val secure: Boolean,

    @field:SerializedName("value")
    val value: String
)
