package com.privalix.cordish.real.pa

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app under Robolectric. Android starts the manifest's content providers (Facebook, Firebase,
 * App Startup's WorkManager) before Application.onCreate; Robolectric does not, so this host does
 * that first, then starts App as usual. Android also names the app's process after its package
 * when the manifest names none (WorkManager runs work only in that default process).
 */
class HostApp : App() {
    override fun onCreate() {
        applicationInfo.processName = applicationInfo.processName ?: packageName
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider)
                .attachInfo(this, info)
        }
        super.onCreate()
    }
}
