package com.privalix.androidnativermg.api.request.betfair.geocomply

import com.google.gson.annotations.SerializedName

/**
 * Representation of the request, used when the license file has to be retrieved.
 */
data class GeoComplyLicenseRequest(
    @SerializedName("license")
    var license: String
)
