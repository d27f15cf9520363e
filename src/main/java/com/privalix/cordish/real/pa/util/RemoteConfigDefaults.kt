package com.privalix.cordish.real.pa.util

/**
 * Default values (Key/value pairs) for RemoteConfigService.
 * Can add new key/value pairs here and access the values
 * using RemoteConfigUseCase.
 */
object RemoteConfigDefaults {
    const val KEY_LATEST_VERSION_ANDROID = "key_latest_version_android"
    const val KEY_GEO_LICENCE = "key_geo_licence"

    /**
     * Passed as defaultValues when init() creates the service. Add a default here for every new
     * key.
     */
    val DEFAULT_MAPPINGS = mapOf<String, String>(
        KEY_LATEST_VERSION_ANDROID to "4.1.10",
        KEY_GEO_LICENCE to "cordish"
    )
}
