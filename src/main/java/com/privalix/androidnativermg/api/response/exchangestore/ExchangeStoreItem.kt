/*
 * One exchange store entry read from JSON, holding its title and image URL.
 */
package com.privalix.androidnativermg.api.response.exchangestore

import com.google.gson.annotations.SerializedName

data class ExchangeStoreItem(
    @SerializedName("imageURL")
    val imageURL: String,

    @SerializedName("title")
    val title: String
)
