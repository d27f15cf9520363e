/*
 * Builds Retrofit instances from a caller-supplied OkHttpClient and base URL. The result has one
 * converter slot, a MixedConverterFactory wrapping TikXml, lenient Gson and scalar converters,
 * added in that order. The TikXml side comes from createTikXml, so every Retrofit built here
 * shares the same XML adapters for login replies.
 */
package com.privalix.androidnativermg.api.retrofit

import com.privalix.androidnativermg.api.MixedConverterFactory
import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.api.response.login.LoginTypeAdapter
import com.google.gson.GsonBuilder
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class BaseApiHelper {
    @Deprecated(
        message = "initRetrofit is moved to network module",
        replaceWith = ReplaceWith("initRetrofit", "com.privalix.modules.network.NetworkApiService"),
        level = DeprecationLevel.WARNING,
    )
    /**
     * Each call builds a new Retrofit and caches nothing, so the caller should keep the result.
     * Retrofit.Builder.baseUrl rejects a URL it cannot parse, and a base URL with path segments
     * must end in a slash, or IllegalArgumentException is thrown.
     */
    fun initRetrofit(
        httpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit {
        // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(
                MixedConverterFactory.Builder()
                    .addFactory(TikXmlConverterFactory.create(createTikXml()))
                    .addFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .addFactory(ScalarsConverterFactory.create())
                    .build(),
            ).build()
    }

    /**
     * Unmapped XML elements and attributes are skipped rather than raising errors, and LoginType
     * values, as well as the security-question (LoginResponse) and token (LoginAuthToken) replies,
     * are parsed through LoginTypeAdapter.
     */
    private fun createTikXml(): TikXml {
        return TikXml.Builder()
            .exceptionOnUnreadXml(false)
            .addTypeAdapter(LoginType::class.java, LoginTypeAdapter())
            .addTypeAdapter(LoginResponse::class.java, LoginTypeAdapter() as TypeAdapter<LoginResponse>)
            .addTypeAdapter(LoginAuthToken::class.java, LoginTypeAdapter() as TypeAdapter<LoginAuthToken>)
            .build()
    }
}
