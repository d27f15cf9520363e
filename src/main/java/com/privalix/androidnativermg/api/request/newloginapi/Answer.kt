/*
 * One answer entry, a numeric id with free text, used in the answers list of
 * SecurityQuestionsRequest.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String
)
