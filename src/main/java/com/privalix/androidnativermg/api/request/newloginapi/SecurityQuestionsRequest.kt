/*
 * Holds the list of Answer objects, which serializes to a JSON array of id and text pairs under
 * answers.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SecurityQuestionsRequest(
    @SerializedName("answers")
    val answers: ArrayList<Answer>
)
