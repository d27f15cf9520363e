package com.privalix.androidnativermg.api.retrofit

import android.content.Context
import android.content.pm.ApplicationInfo
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.privalix.androidnativermg.api.ApiDefinition
import com.privalix.androidnativermg.service.ApplicationDataService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class BaseApi(
    private val persistentCookieJar: PersistentCookieJar,
    private val context: Context,
    private val applicationDataService: ApplicationDataService,
) : BaseApiHelper() {
    /**
     * This is built once, on first access, so baseUrl is read at that moment. Later changes to
     * applicationDataService.baseUrl do not reach this instance.
     */
    open val apiDefinition: ApiDefinition by lazy {
        initRetrofit(
            createOkHttpClient(),
            applicationDataService.baseUrl,
        )
            .create(ApiDefinition::class.java)
    }

    @Deprecated(
        message = "createOkHttpClient has been moved to network module",
        replaceWith = ReplaceWith("createOkHttpClient", "com.privalix.modules.network.NetworkApiService"),
        level = DeprecationLevel.WARNING,
    )
    /**
     * Each call builds a new client with its own connection pool. Interceptors run in the order
     * they are added, so logging sees a request before Chucker records it; both run in debuggable
     * builds only, and cookies are never logged. Each timeout is DEFAULT_TIMEOUT seconds.
     */
    protected fun createOkHttpClient(): OkHttpClient {
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        return OkHttpClient.Builder()
            .cookieJar(persistentCookieJar)
            .apply {
                if (debuggable) {
                    addInterceptor(
                        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                            .apply { redactHeader("Cookie"); redactHeader("Set-Cookie") }
                    )
                    addInterceptor(ChuckerInterceptor(context))
                }
            }
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }
}
