package com.privalix.modules.geocomply.data.api

import com.privalix.modules.network.NetworkApiService
import com.privalix.modules.network.ResultWrapper
import com.privalix.modules.network.safeApiCall
import kotlinx.coroutines.Dispatchers

/**
 * Responsible for network request to be executed and show response
 * information in ResultWrapper class.
 */
open class GeoComplyGanApiService(
    private val networkApiService: NetworkApiService
) {

    /**
     * Must be set with initBaseUrl before any request or property access throws. Endpoints are
     * appended with no separator, so it should end with a slash.
     */
    private lateinit var apiUrl: String
    /**
     * Built once, on the first request, from the apiUrl set at that time. A later initBaseUrl
     * changes constructUrl results but not the Retrofit base URL.
     */
    private val geoComplyApiDefinition: GeoComplyApiDefinition by lazy {
        networkApiService.initRetrofit(
            networkApiService.createOkHttpClient(), apiUrl
        )
            .create(GeoComplyApiDefinition::class.java)
    }

    /**
     * url initialization
     */
    fun initBaseUrl(url: String) {
        apiUrl = url
    }

    /**
     * Requests and fetches the licence string from BE
     * @param [region] (optional) leave empty if not applicable
     * @return ResultWrapper class of type String
     */

    suspend fun getLicenseScalar(region: String = ""): ResultWrapper<String> {
        return safeApiCall(Dispatchers.IO) {
            // An empty region gives geocomply/service/license, and region "x" gives
            // geocomply/service/license/x.
            geoComplyApiDefinition.getGeoComplyLicense(
                constructUrl("geocomply/service/license${(if (region.isNotEmpty()) "/$region" else region)}")
            )
        }
    }

    /**
     * Requests and fetches the new licence string from BE
     * @param [region] (optional) leave empty if not applicable
     * @return ResultWrapper class of type String
     */

    suspend fun getNewLicenseScalar(region: String = ""): ResultWrapper<String> {
        return safeApiCall(Dispatchers.IO) {
            geoComplyApiDefinition.getGeoComplyNewLicense(
                constructUrl("geocomply/service/newlicense${(if (region.isNotEmpty()) "/$region" else region)}")
            )
        }
    }

    /**
     * Posts geocomply data to BE
     * @param [geoLocationData] the geolocation data to submit
     * @param [identifier] (Optional) sent as empty when null
     * @param [region]
     * @return ResultWrapper class of type String
     */

    suspend fun postSubmit(
        geoLocationData: String, identifier: String? = null, region: String
    ): ResultWrapper<String> {
        return safeApiCall(Dispatchers.IO) {
            // A null identifier is sent as an empty alias, so the field is always present.
            geoComplyApiDefinition.postSubmitGeoComply(
                url = constructUrl("geocomply/service/submit"),
                geoLocationData = geoLocationData,
                alias = identifier ?: "",
                region = region
            )
        }
    }

    /**
     * Posts check to BE instance
     * @param [identifier] (optional) sent as empty when null
     * @param [region]
     * @return ResultWrapper class of type String
     */

    suspend fun postGeoComplyCheck(identifier: String? = null, region: String): ResultWrapper<String> {
        return safeApiCall(Dispatchers.IO) {
            geoComplyApiDefinition.postGeoComplyCheck(
                url = constructUrl("geocomply/service/check"), key = identifier ?: "", region = region
            )
        }
    }

    /**
     * Plain concatenation: "base/" plus "geocomply/service/check" gives
     * "base/geocomply/service/check".
     */
    private fun constructUrl(endpoint: String) = "$apiUrl$endpoint"
}
