/*
 * Supplies a stable device id by reading the one stored in SimService, or else generating a random
 * UUID and saving it there so later reads return it.
 */
package com.privalix.androidnativermg.analytics

import com.privalix.androidnativermg.service.SimService
import java.util.UUID

internal class DeviceIdProvider(
    private val simService: SimService,
) {

    /**
     * Computed once per provider, on first access.
     */
    val deviceId by lazy(::loadDeviceId)

    private fun loadDeviceId() =
        simService.deviceId
            ?: generateDeviceId()

    private fun generateDeviceId(): String =
        UUID.randomUUID()
            .toString()
            .also { deviceId ->
                simService.deviceId = deviceId
            }
}
