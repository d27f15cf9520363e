/*
 * Trackable payload pairing the current state and country with the chosen state.
 */
package com.privalix.androidnativermg.utils.tracking

data class EnvironmentInfo(
    val currentState: String,
    val currentCountry: String,
    val chosenLocationState: String
): TrackObject
