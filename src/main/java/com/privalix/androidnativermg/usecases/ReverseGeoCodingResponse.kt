package com.privalix.androidnativermg.usecases

/**
 * The device's country and state (region) names from the geocoder, or NotFound.
 */
sealed class ReverseGeoCodingResponse {
    data class Success(val country: String?, val state: String?) : ReverseGeoCodingResponse()
    object NotFound : ReverseGeoCodingResponse()
}
