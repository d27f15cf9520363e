/*
 * Wraps a result's "data" object, whose "group" array Gson turns into Group items.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class DataOffer(
    @SerializedName("group")
    val group: List<Group>
)
