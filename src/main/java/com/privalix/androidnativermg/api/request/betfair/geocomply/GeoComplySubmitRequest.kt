/*
 * Gson request body that carries the geo packet string under the key geoPacket.
 */
package com.privalix.androidnativermg.api.request.betfair.geocomply

import com.google.gson.annotations.SerializedName

data class GeoComplySubmitRequest(
    @SerializedName("geoPacket") var geoPacket: String
)
