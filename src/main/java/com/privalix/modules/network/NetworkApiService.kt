/*
 * Builds the networking stack in two steps: createOkHttpClient makes an OkHttpClient that stores
 * cookies in the injected persistent jar, logs only in debuggable builds and applies fixed
 * timeouts, and initRetrofit wraps a caller-supplied client around a base URL. The class holds no
 * client itself, so callers create the client first and can reuse it for every Retrofit they
 * build. Response bodies go through a MixedConverterFactory registered with XML, lenient JSON and
 * scalar converters in that order.
 */
package com.privalix.modules.network

import android.content.Context
import android.content.pm.ApplicationInfo
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.api.response.login.LoginTypeAdapter
import com.google.gson.GsonBuilder
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkApiService(
    private val persistentCookieJar: PersistentCookieJar,
    private val context: Context
) {

    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            cookieJar(persistentCookieJar)
            // Interceptors run in the order they are added. Only debuggable builds log and record
            // request and response bodies, and cookies are never logged.
            if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                addInterceptor(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                        .apply { redactHeader("Cookie"); redactHeader("Set-Cookie") }
                )
                addInterceptor(ChuckerInterceptor(context))
            }
            // The three limits are set separately, and each is DEFAULT_TIMEOUT seconds (60).
            connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    fun initRetrofit(httpClient: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(
                MixedConverterFactory.Builder()
                    .addFactory(TikXmlConverterFactory.create(createTikXml()))
                    .addFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .addFactory(ScalarsConverterFactory.create())
                    .build()
            )
            .build()
    }

    /**
     * Unknown XML elements are skipped instead of failing the parse, and LoginType values are read
     * with LoginTypeAdapter.
     */
    private fun createTikXml(): TikXml {
        return TikXml.Builder()
            .exceptionOnUnreadXml(false)
            .addTypeAdapter(LoginType::class.java, LoginTypeAdapter())
            .build()
    }

    companion object {
        const val DEFAULT_TIMEOUT = 60L
    }
}
