/*
 * Top of the parsed response: Gson reads the license and version strings plus the "results" array,
 * whose Result items lead down through DataOffer, Group and Field to DataX.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class PrismicOfferResponse(
    @SerializedName("license")
    val license: String,
    @SerializedName("results")
    val results: List<Result>,
    @SerializedName("version")
    val version: String
)
