/*
 * One secondary text entry with its text, a type string, and spans kept as untyped values.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class SecondaryText(
    @SerializedName("spans")
    val spans: List<Any>,
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
)
