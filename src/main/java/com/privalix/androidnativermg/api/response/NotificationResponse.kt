/*
 * Gson response model holding a single url string from the server.
 */
package com.privalix.androidnativermg.api.response

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
        @SerializedName("url")
        val url: String
)
