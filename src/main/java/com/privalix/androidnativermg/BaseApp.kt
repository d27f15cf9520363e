/*
 * Base Application class that stores itself as a process-wide singleton and, unless a subclass
 * turns it off, initialises and starts the AppsFlyer SDK at startup. MultiDex is installed in
 * attachBaseContext, which runs before onCreate.
 */
package com.privalix.androidnativermg

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.appsflyer.AppsFlyerLib
import com.privalix.androidnativermg.utils.AppsFlyer

abstract class BaseApp : Application() {

    /**
     * Subclasses override this to false to skip setAppsFlyer entirely.
     */
    open val shouldRegisterAppsFlyer = true

    protected open fun setAppsFlyer() {
        AppsFlyerLib.getInstance()
            .init("YOUR_APPSFLYER_DEV_KEY", AppsFlyer(this), applicationContext)
        AppsFlyerLib.getInstance().start(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before setAppsFlyer, so code run during SDK setup can already read instance;
        // reading the lateinit before onCreate throws.
        instance = this
        if (shouldRegisterAppsFlyer) {
            setAppsFlyer()
        }
    }

    companion object {
        lateinit var instance: BaseApp
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
