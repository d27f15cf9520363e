/*
 * Gson builds this value from a JSON object's description and id keys.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

data class StoreItemType(
    @SerializedName("storeItemTypeDescription") val storeItemTypeDescription: String,
    @SerializedName("storeItemTypeId") val storeItemTypeId: Int
)
