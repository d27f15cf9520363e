/*
 * Declares Retrofit suspend endpoints for fetching GeoComply licences and posting submissions and
 * checks. Each method takes its full request address through @Url, returns the response body as a
 * String and is tagged API_SCALAR.
 */
package com.privalix.modules.geocomply.data.api

import com.privalix.modules.network.ApiType
import com.privalix.modules.network.Types
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Creates an API definition for making requests.
 */
interface GeoComplyApiDefinition {

    @GET
    @ApiType(type = Types.API_SCALAR)
    suspend fun getGeoComplyLicense(@Url url: String): String

    @GET
    @ApiType(type = Types.API_SCALAR)
    suspend fun getGeoComplyNewLicense(@Url url: String): String

    @FormUrlEncoded
    @POST
    @ApiType(type = Types.API_SCALAR)
    suspend fun postSubmitGeoComply(
        @Url url: String,
        @Field("geoLocationData") geoLocationData: String,
        @Field("alias") alias: String,
        @Field("region") region: String
    ): String

    /**
     * The identifier travels under the form field named "key".
     */
    @FormUrlEncoded
    @POST
    @ApiType(type = Types.API_SCALAR)
    suspend fun postGeoComplyCheck(
        @Url url: String,
        @Field("key") key: String,
        @Field("region") region: String,
    ): String
}
