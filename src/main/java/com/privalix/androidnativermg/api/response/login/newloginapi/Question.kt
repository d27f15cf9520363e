/*
 * Holds one challenge question as a numeric id and its text.
 */
package com.privalix.androidnativermg.api.response.login.newloginapi

import com.google.gson.annotations.SerializedName

data class Question(

    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("text")
    val text: String
)
