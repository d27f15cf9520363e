package com.privalix.cordish.real.pa.usecases

import com.privalix.androidnativermg.service.RemoteConfigService
import com.privalix.cordish.real.pa.util.RemoteConfigDefaults
import com.google.android.gms.tasks.OnCompleteListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Use case class to interact with the RemoteConfigService.
 * Responsible for initiate fetching remote config data,
 * using the defaults from RemoteConfigDefaults.
 */
class RemoteConfigUseCase {

    sealed class Result {
        object Success : Result()
        object Failed : Result()
    }

    /**
     * Assigned as soon as init() starts, so calling either getter before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfigService: RemoteConfigService

    /**
     * Suspends the coroutine and resumes with either Success or Failed
     */
    suspend fun init(): Result {
        // Suspends until onComplete runs. If it never runs, init() never returns, and a second
        // call would throw because a continuation can resume only once.
        return suspendCoroutine { cont: Continuation<Result> ->
            remoteConfigService = RemoteConfigService(
                defaultValues = RemoteConfigDefaults.DEFAULT_MAPPINGS,
                onComplete = OnCompleteListener<Boolean> {
                    // A failed task resumes with Failed rather than an exception, so callers
                    // branch on the result instead of catching.
                    if (it.isSuccessful) {
                        cont.resume(Result.Success)
                    } else {
                        cont.resume(Result.Failed)
                    }
                }
            )
        }
    }

    /**
     * Retrieves the latest Android version from remote config.
     */
    fun getLatestAndroidVersion(): String {
        return remoteConfigService.getString(RemoteConfigDefaults.KEY_LATEST_VERSION_ANDROID)
    }

    /**
     * Retrieves the GeoComply licence from remote config.
     */
    fun getGeoComplyLicence(): String {
        val value = remoteConfigService.getString(RemoteConfigDefaults.KEY_GEO_LICENCE)
        return value
    }
}
