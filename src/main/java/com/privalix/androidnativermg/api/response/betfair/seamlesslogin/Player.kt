/*
 * Gson reads the JSON key playerGuid into a single string property.
 */
package com.privalix.androidnativermg.api.response.betfair.seamlesslogin

import com.google.gson.annotations.SerializedName

data class Player(
    @SerializedName("playerGuid")
    val playerGuid: String
)
