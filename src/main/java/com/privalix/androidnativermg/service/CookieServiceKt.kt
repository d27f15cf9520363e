/*
 * Registers one shared CookieService in Koin, built from three injected dependencies.
 */
package com.privalix.androidnativermg.service

import org.koin.dsl.module

val cookieService = module {
    single { CookieService(get(), get(),get()) }
}
