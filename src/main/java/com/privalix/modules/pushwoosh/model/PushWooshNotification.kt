package com.privalix.modules.pushwoosh.model

import kotlinx.serialization.Serializable

/**
 * Decoded from the push "u" JSON; url is required, so without it nothing is decoded.
 */
@Serializable
data class PushWooshNotification(
    val url: String
)
