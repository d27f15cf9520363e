/*
 * Gson reads the availableBalance and cashBalance JSON keys into these two Double fields.
 */
package com.privalix.androidnativermg.api.response.balance

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("availableBalance") val availableBalance: Double,
    @SerializedName("cashBalance") val cashBalance: Double
)
