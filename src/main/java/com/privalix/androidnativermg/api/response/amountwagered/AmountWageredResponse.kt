/*
 * Gson response model for the amount wagered, session length and reality-check interval.
 */
package com.privalix.androidnativermg.api.response.amountwagered

import com.google.gson.annotations.SerializedName

/**
 * JSON realityCheckInterval fills the minutes field; the last two properties use their own names
 * as keys.
 */
data class AmountWageredResponse(
        @SerializedName(value = "realityCheckInterval")
        val realityCheckIntervalInMinutes: Long,
        @SerializedName(value = "amountWagered")
        val amountWagered: Double,
        @SerializedName(value = "sessionTimeMinutes")
        val sessionTimeMinutes: Long,
        @SerializedName(value = "serverTime")
        val serverTime: Long? = null,
        val sessionStartTime: String? = null,
        val sessionTimeSeconds: Int? = null
)
