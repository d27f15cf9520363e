/*
 * Result of a check: whether a submit is needed, the time left, and an optional location and
 * message.
 */
package com.privalix.modules.geocomply.domain.entities

data class GeoComplyResponse(
    val isSubmitNeeded: Boolean,
    val timeLeft: Long,
    val location: String? = null,
    val message: String? = null,
)
