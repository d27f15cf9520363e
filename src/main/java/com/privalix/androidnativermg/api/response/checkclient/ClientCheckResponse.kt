/*
 * Gson maps the snake_case JSON keys onto these camelCase properties; the two flags are Booleans,
 * while the four text fields are nullable Strings.
 */
package com.privalix.androidnativermg.api.response.checkclient

import com.google.gson.annotations.SerializedName

data class ClientCheckResponse(
    @SerializedName("cancel_title") val cancelTitle: String?,
    @SerializedName("display_update_message") val displayUpdateMessage: Boolean,
    @SerializedName("message_text") val messageText: String?,
    @SerializedName("supported") val supported: Boolean,
    @SerializedName("update_title") val updateTitle: String?,
    @SerializedName("update_url") val updateUrl: String?
)
