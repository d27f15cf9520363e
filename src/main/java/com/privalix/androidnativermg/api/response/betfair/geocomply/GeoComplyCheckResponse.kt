/*
 * Gson maps the JSON keys shouldCheck and geolocate_in onto a flag and an integer.
 */
package com.privalix.androidnativermg.api.response.betfair.geocomply

import com.google.gson.annotations.SerializedName

data class GeoComplyCheckResponse(

    @SerializedName("shouldCheck")
    val shouldCheck: Boolean,

    @SerializedName("geolocate_in")
    val geoLocateIn: Int
)
