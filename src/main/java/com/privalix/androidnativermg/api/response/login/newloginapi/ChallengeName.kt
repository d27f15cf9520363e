/*
 * Lists the challenge kinds Gson can read from the challenge name field.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

enum class ChallengeName {
    /**
     * Each annotation's string matches its constant's name, and Gson yields null for any other
     * value.
     */
    @SerializedName("TERMS_AND_CONDITIONS")
    TERMS_AND_CONDITIONS,
    @SerializedName("STRONG_AUTH")
    STRONG_AUTH,
    @SerializedName("TWO_FACTOR_TOKEN_AUTH")
    TWO_FACTOR_TOKEN_AUTH,
    @SerializedName("HASH_AUTHENTICATION_CHALLENGE")
    HASH_AUTHENTICATION_CHALLENGE
}
