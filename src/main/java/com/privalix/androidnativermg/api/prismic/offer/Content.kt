/*
 * Holds one content entry, with Gson filling its text from the "text" key.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("text")
    val text: String
)
