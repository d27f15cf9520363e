/*
 * Holds the main image's URL, which Gson reads from the "url" key.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class MainImage(
    @SerializedName("url")
    val url: String
)
