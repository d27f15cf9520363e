package com.privalix.androidnativermg.service

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Firebase Remote Config with the given defaults. Fetch-and-activate starts at once and reports
 * through onComplete; until a fetch succeeds, getString answers with the defaults.
 */
class RemoteConfigService(
    defaultValues: Map<String, String>,
    onComplete: OnCompleteListener<Boolean>
) {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setDefaultsAsync(defaultValues)
            .continueWithTask { remoteConfig.fetchAndActivate() }
            .addOnCompleteListener(onComplete)
    }

    fun getString(key: String): String = remoteConfig.getString(key)
}
