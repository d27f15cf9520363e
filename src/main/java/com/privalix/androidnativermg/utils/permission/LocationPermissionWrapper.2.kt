package com.privalix.androidnativermg.utils.permission

import org.koin.dsl.module

/**
 * single means one shared instance is reused for every injection.
 */
val permissionModule = module {
    single { LocationPermissionWrapper() }
}
