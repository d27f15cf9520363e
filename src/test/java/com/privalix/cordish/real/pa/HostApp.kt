package com.privalix.cordish.real.pa

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app under Robolectric. Android starts the manifest's content providers (Facebook, Firebase,
 * App Startup's WorkManager) before Application.onCreate; Robolectric does not, so this host does
 * that first, then starts App as usual.
 */
class HostApp : App() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider)
                .attachInfo(this, info)
        }
        super.onCreate()
    }
}
