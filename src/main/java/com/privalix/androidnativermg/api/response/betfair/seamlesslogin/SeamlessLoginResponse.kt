/*
 * Gson reads the top-level JSON reply into this class, nesting Data and Error objects and mapping
 * status through the Status enum.
 */
package com.privalix.androidnativermg.api.response.betfair.seamlesslogin

import com.google.gson.annotations.SerializedName

data class SeamlessLoginResponse(
    @SerializedName("challenge")
    val challenge: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("error")
    val error: Error,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("status")
    val status: Status
) {
    /**
     * Gson matches each constant to the exact JSON string named in its SerializedName, SUCCESS or
     * FAILURE.
     */
    enum class Status {
        @SerializedName("SUCCESS")
        SUCCESS,

        @SerializedName("FAILURE")
        FAILURE
    }
}
