/*
 * Extends the use-case contract with three operations: starting from a remaining time, triggering
 * a location check with a reason, and setting license data.
 */
package com.privalix.modules.geocomply.domain.definitions.betfair

import com.privalix.modules.geocomply.domain.definitions.GeoComplyUseCaseDefinition
import com.geocomply.client.InvalidLicenseFormatException

interface GeoComplyUseCaseDefinitionBetFair : GeoComplyUseCaseDefinition {

    fun startGeoComply(timeLeft: Long)

    fun triggerGeolocation(listener: GeoComplyListenerBetFair, reason: String?)

    @Throws(InvalidLicenseFormatException::class)
    fun setLicense(license: String?, identifier: String?, sessionId: String?)
}
