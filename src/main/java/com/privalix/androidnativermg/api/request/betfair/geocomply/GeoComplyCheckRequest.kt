/*
 * Gson request body that carries a single expires value as a string.
 */
package com.privalix.androidnativermg.api.request.betfair.geocomply

import com.google.gson.annotations.SerializedName

data class GeoComplyCheckRequest(
    @SerializedName("expires") var expires: String
)
