/*
 * Asks Google Play whether an update exists, compares the latest version it is given with the
 * app's own, and starts either an immediate or a flexible update flow. Results go back to the
 * caller through the MutableLiveData passed into each request. A flexible request registers a
 * listener that turns install states into results, and only one listener is kept in a field at a
 * time. The Koin module provides a single instance, so that manager and field persist across
 * requests, and the second module name refers to the same module.
 */
package com.privalix.androidnativermg.service

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.usecases.InAppUpdateUseCase
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.utils.VersionUpdate
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * This Service implements In app updates for Android
 */
class InAppUpdateService(context: Context) {

    /**
     * Created once per instance; the flows, the listener registration and the UpdateCompleted
     * result all use this manager.
     */
    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(context)

    /**
     * Set by the first flexible request; the isInitialized check guards every later replacement.
     */
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener

    fun requestPlayStoreAppUpdate(
        activity: Activity,
        latestAndroidVersion: String,
        inAppUpdateResult: MutableLiveData<InAppUpdateUseCase.Result>
    ) {
        // The lookup is asynchronous, and only success is handled, so a failed lookup posts
        // nothing.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // When Play reports no available update, nothing is posted to inAppUpdateResult.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Compares against the app's version name. REQUIRED forces an immediate update,
                // OPTIONAL offers a flexible one, and any other outcome does nothing.
                when (Utils.compareAppVersion(latestAndroidVersion, Utils.getAppVersion().substringBefore(" "))) {
                    // The app version is cut at its first space, so "1.2.0 debug" compares as
                    // "1.2.0"; a version with no space is used whole.
                    VersionUpdate.REQUIRED -> startUpdateImmediate(
                        appUpdateInfo,
                        activity,
                        inAppUpdateResult
                    )
                    VersionUpdate.OPTIONAL -> startUpdateFlexible(
                        appUpdateInfo,
                        activity,
                        inAppUpdateResult
                    )
                    else -> {}
                }
            }
        }
    }

    private fun startUpdateImmediate(
        appUpdateInfo: AppUpdateInfo,
        activity: Activity,
        inAppUpdateResult: MutableLiveData<InAppUpdateUseCase.Result>
    ) {
        // The result is posted right after the flow is started, not after the user finishes it.
        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE, activity)
        inAppUpdateResult.postValue(InAppUpdateUseCase.Result.ImmediateUpdateShown)
    }

    private fun startUpdateFlexible(
        appUpdateInfo: AppUpdateInfo,
        activity: Activity,
        inAppUpdateResult: MutableLiveData<InAppUpdateUseCase.Result>
    ) {
        // The listener is registered before the flow starts, so the first state changes reach it.
        setUpdateAction(inAppUpdateResult)
        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE, activity)
    }

    private fun setUpdateAction(inAppUpdateResult: MutableLiveData<InAppUpdateUseCase.Result>) {
        // Each flexible request replaces the stored listener, unregistering the one before it.
        if (::installStateUpdatedListener.isInitialized) appUpdateManager.unregisterListener(installStateUpdatedListener)
        installStateUpdatedListener = InstallStateUpdatedListener { state: InstallState ->
            when (state.installStatus()) {
                // Statuses not listed here, such as downloading, post nothing.
                InstallStatus.CANCELED -> {
                    inAppUpdateResult.postValue(InAppUpdateUseCase.Result.FlexibleUpdateCanceled)
                }
                // The manager travels with the result so the caller can act on the downloaded
                // update.
                InstallStatus.DOWNLOADED -> {
                    inAppUpdateResult.postValue(
                        InAppUpdateUseCase.Result.UpdateCompleted(
                            appUpdateManager
                        )
                    )
                }
                InstallStatus.INSTALLED -> {
                    // Stops further status reports once the install finishes.
                    appUpdateManager.unregisterListener(installStateUpdatedListener)
                }
            }

        }
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    private fun startUpdate(
        appUpdateInfo: AppUpdateInfo,
        @AppUpdateType appUpdateType: Int,
        activity: Activity
    ) {
        // The task that startUpdateFlow returns is not observed; the options carry only the update
        // type.
        appUpdateManager.startUpdateFlow(
            appUpdateInfo,
            activity,
            AppUpdateOptions.newBuilder(appUpdateType).build()
        )
    }
}

/**
 * One instance for the whole app, so the stored listener is shared across requests.
 */
val inAppUpdateServiceModule = module {
    single { InAppUpdateService(androidContext()) }
}

/** The same service under the name the Play Store update path uses. */
val playStoreUpdateModule = inAppUpdateServiceModule
