/*
 * Gson reads the JSON key ip into a single string property.
 */
package com.privalix.androidnativermg.api.response.betfair.ipaddress

import com.google.gson.annotations.SerializedName

data class IpAddressResponse(
    @SerializedName("ip")
    val ip: String
)
