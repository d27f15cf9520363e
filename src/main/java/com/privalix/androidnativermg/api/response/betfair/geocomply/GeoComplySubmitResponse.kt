/*
 * Gson reads the JSON key geopacketJwt into a single string property.
 */
package com.privalix.androidnativermg.api.response.betfair.geocomply

import com.google.gson.annotations.SerializedName

data class GeoComplySubmitResponse(

    @SerializedName("geopacketJwt")
    val geopacketJwt: String
)
