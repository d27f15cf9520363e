/*
 * Gson request body reporting which terms version the user accepted.
 */
package com.privalix.androidnativermg.api.request.terms

import com.google.gson.annotations.SerializedName

data class TermsConditionsRequest(
        @SerializedName("acceptedVersion")
        val acceptedVersion: Int

)
