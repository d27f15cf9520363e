/*
 * Wraps the "data" object of a group's field, linking Group to DataX.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class Field(
    @SerializedName("data")
    val data: DataX
)
