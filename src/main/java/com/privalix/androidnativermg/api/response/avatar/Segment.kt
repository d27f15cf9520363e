/*
 * Gson builds this immutable value from a JSON object, reading the three keys named in its
 * SerializedName annotations.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

data class Segment(
    @SerializedName("playerSegmentDescription") val playerSegmentDescription: String,
    @SerializedName("storeItemPlayerSegmentId") val storeItemPlayerSegmentId: Int,
    @SerializedName("storeItemSegmentMappingId") val storeItemSegmentMappingId: Int
)
