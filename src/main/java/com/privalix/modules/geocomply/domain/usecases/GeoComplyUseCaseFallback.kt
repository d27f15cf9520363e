/*
 * Substitute use case for when a geolocation client exception has already occurred. It stores that
 * exception and, when a check is requested, reports a matching error message to the listener
 * instead of locating. The running state is only a flag that checkGeoComply sets and stopGeoComply
 * clears. Network changes are ignored, so the listener is the only output.
 */
package com.privalix.modules.geocomply.domain.usecases

import androidx.annotation.StringRes
import com.privalix.modules.geocomply.R
import com.privalix.modules.geocomply.domain.definitions.GeoComplyListener
import com.privalix.modules.geocomply.domain.definitions.GeoComplyUseCaseDefinition
import com.privalix.modules.geocomply.domain.error.GeoComplyError
import com.geocomply.client.PermissionNotGrantedException
import com.geocomply.client.u268

open class GeoComplyUseCaseFallback(
    private val geoComplyClientException: Exception,
    private val listener: GeoComplyListener
) : GeoComplyUseCaseDefinition {

    override var isGeoComplyRunning: Boolean = false

    override var identifier: String? = null

    override suspend fun checkGeoComply() {
        // Set before the listener is called, so the flag already reads true while the error is
        // handled; it stays true until stopGeoComply clears it.
        isGeoComplyRunning = true

        listener.onShowGeoComplyError(
            GeoComplyError.GeoComplyClientError(parseException())
        )
    }

    override fun stopGeoComply() {
        isGeoComplyRunning = false
    }

    /**
     * Deliberately does nothing: with no client there is no check to rerun when the connection
     * type or IP address changes.
     */
    override suspend fun observeNetworkState(
        isConnectedTypeChanged: Boolean,
        previousIpAddress: String?,
        currentIpAddress: String?
    ) { /* Empty */
    }

    /**
     * Maps the stored exception to a string resource id: PermissionNotGrantedException and u268
     * each get their own message, and any other exception gets the generic one. It is protected so
     * that subclasses of this open class can reuse it.
     */
    @StringRes
    protected fun parseException(): Int = when (geoComplyClientException) {
        is PermissionNotGrantedException -> R.string.geo_client_exception_permission_not_granted_message
        is u268 -> R.string.geo_client_exception_incompatible_sdk_version_message
        else -> R.string.geo_client_exception_generic_message
    }
}
