/*
 * Holds one offer's fields as read by Gson: a title, content text entries, two image URLs and a
 * button string.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: List<Content>,
    @SerializedName("innerimage")
    val innerimage: Innerimage,
    @SerializedName("main_image")
    val mainImage: MainImage,
    @SerializedName("secondary_info_button")
    val secondaryInfoButton: String,
    @SerializedName("secondary_text")
    val secondaryText: List<SecondaryText>?
)
