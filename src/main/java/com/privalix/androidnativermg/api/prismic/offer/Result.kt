/*
 * One item of "results"; its "data" object is parsed as DataOffer under the name dataOffer.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("data")
    val dataOffer: DataOffer
)
