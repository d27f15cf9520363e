package com.privalix.modules.pushwoosh.model

import android.content.Context
import kotlinx.serialization.json.Json

object PushWooshHelper {
    private val json = Json { ignoreUnknownKeys = true }

    fun saveDeepLinkUrl(context: Context, remoteMessage: Map<String, String>) {
        // Only the "u" entry is read; if it is absent, holds invalid JSON or has no url, nothing
        // is saved. Other keys are ignored.
        remoteMessage.get("u")?.let { pushWooshNotification ->
            runCatching { json.decodeFromString<PushWooshNotification>(pushWooshNotification) }.getOrNull()?.url?.let { url ->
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
