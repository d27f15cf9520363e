package com.privalix.modules.pushwoosh.model

import android.content.Context
import kotlinx.serialization.json.Json

object PushWooshHelper {
    fun saveDeepLinkUrl(context: Context, remoteMessage: Map<String, String>) {
        // Only the "u" entry is read; if it is absent, nothing is saved. Invalid JSON or unknown
        // keys make decodeFromString throw.
        remoteMessage.get("u")?.let { pushWooshNotification ->
            Json.decodeFromString<PushWooshNotification>(pushWooshNotification).url.let { url ->
                context.getSharedPreferences("AndroidNativeRMGPrefs", Context.MODE_PRIVATE)
                    ?.apply {
                        edit().apply {
                            putString("KEY_DEEP_LINK_URL", url)
                            apply()
                        }
                    }
            }
        }
    }
}
