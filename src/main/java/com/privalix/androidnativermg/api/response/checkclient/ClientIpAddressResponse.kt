/*
 * Gson reads the ip_address JSON key into a nullable publicIpAddress string.
 */
package com.privalix.androidnativermg.api.response.checkclient

import com.google.gson.annotations.SerializedName

data class ClientIpAddressResponse(
    @SerializedName("ip_address") val publicIpAddress: String?
)
