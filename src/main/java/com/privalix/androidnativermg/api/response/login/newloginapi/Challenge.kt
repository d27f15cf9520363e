/*
 * Describes one login challenge sent by the server, which Gson fills from the JSON keys named in
 * each annotation.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

/**
 * Only text is typed as nullable; salt, nonce and passwordHashType arrive inside the challenge
 * itself.
 */
data class Challenge(

    @field:SerializedName("name")
    val name: ChallengeName,

    @field:SerializedName("questions")
    val questions: List<Question>,

    @field:SerializedName("text")
    val text: String?,

    @field:SerializedName("version")
    val version: Int,

    @field:SerializedName("salt")
    val salt: String,

    @field:SerializedName("nonce")
    val nonce: String,

    @field:SerializedName("passwordHashType")
    val passwordHashType: PasswordHashType
)
