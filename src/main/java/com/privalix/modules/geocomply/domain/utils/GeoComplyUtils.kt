/*
 * Turns a GeoComply comma-separated check result into a GeoComplyResponse, and maps client error
 * values onto GeoComplySDKError. The two methods share no state. readGeoCsvResponse reads fields
 * by position and falls back to a two-field response whenever a later field is missing or
 * malformed.
 */
package com.privalix.modules.geocomply.domain.utils

import com.privalix.modules.geocomply.domain.entities.GeoComplyResponse
import com.privalix.modules.geocomply.domain.error.GeoComplySDKError
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class GeoComplyUtils {
    fun readGeoCsvResponse(checkResponse: String): GeoComplyResponse {
        val buffer = checkResponse.split(",")

        var success = false
        var geoCode: Long = 0

        // Fields are parsed in order, so values read before a failure survive into the fallback:
        // "true,42" sets success and geoCode, then buffer[2] throws and GeoComplyResponse(true,
        // 42) is returned. Items past the fourth are ignored.
        return try {
            // All the entries in this buffer corresponds to an element from the comma separated list of items provided
            success = buffer[0].toBoolean()
            geoCode = buffer[1].toLong()
            val headerText = buffer[2]
            val clientToken = URLDecoder.decode(buffer[3], "UTF-8")
            GeoComplyResponse(success, geoCode, headerText, clientToken)
        } catch (e: IndexOutOfBoundsException) {
            GeoComplyResponse(success, geoCode)
        } catch (e: NumberFormatException) {
            GeoComplyResponse(success, geoCode)
        } catch (e: UnsupportedEncodingException) {
            GeoComplyResponse(success, geoCode)
        } catch (e: IllegalArgumentException) {
            // A client token with a broken percent escape.
            GeoComplyResponse(success, geoCode)
        }
    }

    /**
     * Only the three listed client errors have counterparts; every other value maps to
     * GeoComplySDKError.NONE.
     */
    fun mapGeoComplyError(error: GeoComplyError): GeoComplySDKError {
        return when (error) {
            com.geocomply.client.Error.LICENSE_EXPIRED -> {
                GeoComplySDKError.LICENSE_EXPIRED
            }
            com.geocomply.client.Error.REQUEST_CANCELED -> {
                GeoComplySDKError.REQUEST_CANCELED
            }
            com.geocomply.client.Error.NETWORK_CONNECTION -> {
                GeoComplySDKError.NETWORK_CONNECTION
            }
            else -> {
                GeoComplySDKError.NONE
            }
        }
    }
}
