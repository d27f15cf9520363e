package com.privalix.modules.network

import android.content.Context
import android.webkit.CookieManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import org.koin.android.ext.koin.androidContext

val cookieModule = org.koin.dsl.module {

    /**
     * Provides instance of [CookieManager] (Native Android)
     */
    single {
        // CookieManager.getInstance() is process-wide, so this single only exposes that shared
        // instance.
        provideCookieManager()
    }

    /**
     * Handlers [PersistentCookieJar] cache.
     */
    single {
        provideCookieCache()
    }

    /**
     * Returns [SharedPrefsCookiePersistor] - cookie persistent storage
     * for OkHttp client.
     */
    single {
        // Cookies are kept in SharedPreferences, so they outlive the process.
        provideCookiePersistor(androidContext())
    }

    /**
     * Provides instance of [PersistentCookieJar], an [okhttp3.CookieJar].
     */
    single {
        // The casts resolve the cache and persistor singles above. Both must stay registered, or
        // creating the jar fails.
        providePersistentCookieJar(
            get() as SetCookieCache,
            get() as SharedPrefsCookiePersistor
        )
    }
}

/**
 * Provides instance of [CookieManager] - native Android class CookieManager
 */
fun provideCookieManager(): CookieManager = CookieManager.getInstance()

/**
 * Handlers [PersistentCookieJar] cache.
 */
fun provideCookieCache() = SetCookieCache()

/**
 * Returns [SharedPrefsCookiePersistor] - cookie persistent storage
 * for OkHttp client.
 */
fun provideCookiePersistor(context: Context) = SharedPrefsCookiePersistor(context)

/**
 * WARNING: should be defined together with [SharedPrefsCookiePersistor]
 */
fun providePersistentCookieJar(
    cache: SetCookieCache,
    cookiePersistor: SharedPrefsCookiePersistor
) = PersistentCookieJar(cache, cookiePersistor)
