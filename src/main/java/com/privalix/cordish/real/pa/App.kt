/*
 * Application entry point that, when the process starts, builds a single Koin dependency graph
 * from the shared library modules plus this app's own view-model and use-case modules, then brings
 * up the Facebook SDK. The order matters: Koin is started before any injected dependency can be
 * resolved, and the Facebook initialization and activation logging run only after the graph
 * exists.
 */
package com.privalix.cordish.real.pa

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.privalix.androidnativermg.BaseApp
import com.privalix.androidnativermg.api.apiService
import com.privalix.androidnativermg.api.retrofit.baseApi
import com.privalix.androidnativermg.koin.applicationModule
import com.privalix.androidnativermg.koin.sessionModule
import com.privalix.androidnativermg.service.applicationDataService
import com.privalix.androidnativermg.service.cookieService
import com.privalix.androidnativermg.service.encryptionService
import com.privalix.androidnativermg.service.inAppUpdateServiceModule
import com.privalix.androidnativermg.service.playStoreUpdateModule
import com.privalix.androidnativermg.usecases.debugServiceUseCase
import com.privalix.androidnativermg.usecases.inAppUpdateUseCase
import com.privalix.androidnativermg.usecases.reverseGeoCodingUseCase
import com.privalix.androidnativermg.utils.coroutineDispatcherProviderModule
import com.privalix.androidnativermg.utils.networkModule
import com.privalix.androidnativermg.utils.location.locationModule
import com.privalix.androidnativermg.utils.permission.permissionModule
import com.privalix.cordish.real.pa.koin.useCasesModule
import com.privalix.cordish.real.pa.koin.viewModelModule
import com.privalix.modules.geocomply.di.geoComplyModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

open class App : BaseApp() {
    override fun onCreate() {
        // The base class's own startup runs first, before this app's Koin graph is started.
        super.onCreate()
        // startKoin creates the global Koin context, and starting it a second time in the same
        // process throws, so this block must run once per application instance.
        startKoin {
            // Koin 3.1's INFO level times module loading with a kotlin.time API that the Kotlin 2
            // runtime no longer has, so only errors are logged.
            androidLogger(Level.ERROR)
            // Registers this Application as the Android context that module definitions can
            // resolve.
            androidContext(this@App)
            // Definitions are created lazily by default, so this list order does not decide when
            // objects are built. useCasesModule is the one that supplies the RemoteConfigUseCase
            // singleton.
            modules(
                applicationModule,
                applicationDataService,
                apiService,
                baseApi,
                viewModelModule,
                cookieService,
                encryptionService,
                networkModule,
                locationModule,
                geoComplyModule,
                reverseGeoCodingUseCase,
                inAppUpdateUseCase,
                playStoreUpdateModule,
                inAppUpdateServiceModule,
                coroutineDispatcherProviderModule,
                sessionModule,
                debugServiceUseCase,
                useCasesModule,
                permissionModule
            )
        }
        // Explicitly completes Facebook SDK initialization before the activation event below is
        // logged.
        FacebookSdk.fullyInitialize()
        // Logs an app activation event for this Application through Facebook app events.
        AppEventsLogger.activateApp(this)
    }
}
