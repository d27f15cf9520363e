/*
 * One price entry in an exchange item's currencies list: a Double price plus the currency's id,
 * description and mapping id.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("price")
    val price: Double,
    @SerializedName("storeItemCurrencyDescription")
    val storeItemCurrencyDescription: String,
    @SerializedName("storeItemCurrencyId")
    val storeItemCurrencyId: Int,
    @SerializedName("storeItemCurrencyMappingId")
    val storeItemCurrencyMappingId: Int
)
