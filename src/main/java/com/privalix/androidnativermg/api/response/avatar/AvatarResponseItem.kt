/*
 * Pairs a store item id with a flag saying whether it is active.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

data class AvatarResponseItem(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("storeItemId")
    val storeItemId: Int
)
