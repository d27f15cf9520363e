/*
 * Koin module that builds the app's shared services: a private preferences file, the WebView
 * cookie manager, a persistent cookie jar, a form validator, resource helpers and an environment
 * provider. Each `single` is created once per Koin container. `LiveEventMap` is a `factory`.
 * Entries using `androidContext()` need the context set when Koin starts.
 */
package com.privalix.androidnativermg.koin

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.privalix.androidnativermg.resources.ColorResources
import com.privalix.androidnativermg.resources.IntegerResources
import com.privalix.androidnativermg.resources.StringResources
import com.privalix.androidnativermg.ui.fragment.newlogin.FormValidator
import com.privalix.androidnativermg.utils.EnvironmentProvider
import com.privalix.modules.utils.event.base.LiveEventMap
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val applicationModule = module {
    single { provideSharedPreferences(androidContext()) }
    single { provideCookieManager() }
    single { provideCookieCache() }
    single { provideCookiePersistor(androidContext()) }
    // Each `get()` is resolved by parameter type, so it depends on the `SetCookieCache` and
    // `SharedPrefsCookiePersistor` singles above staying registered.
    single { providePersistentCookieJar(get(), get()) }
    single { FormValidator() }
    single { StringResources(androidContext()) }
    single { ColorResources(androidContext()) }
    single { IntegerResources(androidContext()) }
    single { EnvironmentProvider() }

    // A factory gives every injection a fresh map, so consumers never share event state.
    factory { LiveEventMap() }
}

fun provideSharedPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(
        "AndroidNativeRMGPrefs",
        Context.MODE_PRIVATE
    )
}

fun provideCookieManager(): CookieManager = CookieManager.getInstance()

fun provideCookieCache(): SetCookieCache =
    SetCookieCache()

fun provideCookiePersistor(context: Context): SharedPrefsCookiePersistor =
    SharedPrefsCookiePersistor(context)

fun providePersistentCookieJar(cache: SetCookieCache,
                               cookiePersistor: SharedPrefsCookiePersistor
): PersistentCookieJar =
    PersistentCookieJar(cache, cookiePersistor)
