/*
 * Gson fills the three strings from JSON keys of the same names: expiryDate, license and state.
 */
package com.privalix.androidnativermg.api.response.betfair.geocomply

import com.google.gson.annotations.SerializedName

data class GeoComplyLicenseResponse(

    @SerializedName("expiryDate")
    val expiryDate: String,

    @SerializedName("license")
    val license: String,

    @SerializedName("state")
    val state: String
)
