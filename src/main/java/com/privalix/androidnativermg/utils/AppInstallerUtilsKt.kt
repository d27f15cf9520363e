/*
 * Provides a Koin module that holds one shared AppInstallerUtils, whose constructor argument Koin
 * resolves.
 */
package com.privalix.androidnativermg.utils

import org.koin.dsl.module

private val appInstallerModule = module {
    single { AppInstallerUtils(get()) }
}

fun getAppInstallerModule() = appInstallerModule
