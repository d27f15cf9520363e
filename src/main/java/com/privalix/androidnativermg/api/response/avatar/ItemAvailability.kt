/*
 * One entry in an exchange item's itemAvailabilities list, carrying an availability id, its
 * description and a mapping id.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

data class ItemAvailability(
    @SerializedName("storeItemAvailabilityDescription")
    val storeItemAvailabilityDescription: String,
    @SerializedName("storeItemAvailabilityId")
    val storeItemAvailabilityId: Int,
    @SerializedName("storeItemAvailabilityMappingId")
    val storeItemAvailabilityMappingId: Int
)
