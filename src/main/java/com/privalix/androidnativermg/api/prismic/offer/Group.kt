/*
 * One element of the "group" array, holding its "field" object parsed as Field.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("field")
    val field: Field
)
