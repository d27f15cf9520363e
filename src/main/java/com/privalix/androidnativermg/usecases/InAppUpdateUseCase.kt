/*
 * Passes a Play Store update request straight through to InAppUpdateService along with the
 * caller's MutableLiveData of Result. Outcomes therefore reach the caller through that LiveData
 * rather than through a return value.
 */
package com.privalix.androidnativermg.usecases

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.service.InAppUpdateService
import com.google.android.play.core.appupdate.AppUpdateManager

class InAppUpdateUseCase(
    private val updateService: InAppUpdateService
) {
    /**
     * These are the outcomes the LiveData can carry. Only UpdateCompleted holds data, which is the
     * AppUpdateManager itself.
     */
    sealed class Result {
        data class UpdateCompleted(val updateManager: AppUpdateManager) : Result()
        object ImmediateUpdateShown : Result()
        object FlexibleUpdateCanceled : Result()
    }

    fun downloadNewAppVersion(
        activity: Activity,
        latestAndroidVersion: String,
        inAppUpdateResult: MutableLiveData<Result>
    ) {
        updateService.requestPlayStoreAppUpdate(activity, latestAndroidVersion, inAppUpdateResult)
    }
}
