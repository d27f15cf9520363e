/*
 * Hosts a screen built from a navigation graph, prevents screenshots of its window, connects a
 * debug service whose binding follows the start/stop lifecycle, and starts an in-app update check
 * once remote config has loaded. Update results flow back through a LiveData that the activity
 * observes: some results close the activity, and a completed download shows a snackbar offering to
 * install it. The activity also serves a WebView file chooser. webFileHandler stores the
 * WebChromeClient callback and launches the picker intent, and the activity-result handler passes
 * the parsed URIs to that stored callback and then clears it.
 */
package com.privalix.cordish.real.pa.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.privalix.androidnativermg.databinding.ActivityCordishBinding
import com.privalix.androidnativermg.extensions.action
import com.privalix.androidnativermg.ui.activity.BaseNavigationActivity
import com.privalix.androidnativermg.usecases.DebugServiceUseCaseInterface
import com.privalix.androidnativermg.usecases.InAppUpdateUseCase
import com.privalix.androidnativermg.utils.IWebFileHandler
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.usecases.RemoteConfigUseCase
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class CordishActivity :
    BaseNavigationActivity<ActivityCordishBinding, CordishVM>() {

    /**
     * Holds the pending file-chooser callback between webFileHandler.valueCallback and the picker
     * result. While it is null, any returned result is dropped.
     */
    private var webChromeClientValueCallback: ValueCallback<Array<Uri>>? = null

    override val graphId: Int = R.navigation.nav_cordish
    override val layoutId: Int = R.layout.activity_cordish
    override val viewModel: CordishVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CordishVM>()
    }

    private val debugServiceUseCase: DebugServiceUseCaseInterface
            by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                getKoin().get<DebugServiceUseCaseInterface>()
            }

    private val inAppUpdateUseCase: InAppUpdateUseCase
            by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                getKoin().get<InAppUpdateUseCase>()
            }

    private val remoteConfigUseCase: RemoteConfigUseCase
            by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                getKoin().get<RemoteConfigUseCase>()
            }

    /**
     * Filled by inAppUpdateUseCase.downloadNewAppVersion and observed in checkInAppUpdate, so
     * update outcomes reach the activity on its lifecycle.
     */
    private val inAppUpdateResult = MutableLiveData<InAppUpdateUseCase.Result>()

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. parseResult turns the result code and intent
     * into a URI array, or null when the picker was cancelled.
     */
    private val startSelectFileForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            webChromeClientValueCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode,
                    result.data
                )
            )
            // Cleared so a later, unrelated result cannot invoke the same callback a second time.
            webChromeClientValueCallback = null
        }

    //region <Overrides>
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations set the same drawable, and any other orientation value leaves the
        // background unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> window.setBackgroundDrawable(
                getDrawable(R.drawable.ic_background)
            )
            Configuration.ORIENTATION_LANDSCAPE -> window.setBackgroundDrawable(
                getDrawable(R.drawable.ic_background)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        debugServiceUseCase.createConnection(supportFragmentManager)
        checkInAppUpdate()
    }

    /**
     * Observes in-app update results and, once the remote config is loaded,
     * requests the download of the latest app version.
     */
    private fun checkInAppUpdate() {
        // Observed with the activity as lifecycle owner, so results arrive only while it is
        // started. Result types not matched below are ignored.
        inAppUpdateResult.observe(this) {
            when (it) {
                is InAppUpdateUseCase.Result.ImmediateUpdateShown,
                is InAppUpdateUseCase.Result.FlexibleUpdateCanceled -> {
                    finish()
                }
                is InAppUpdateUseCase.Result.UpdateCompleted -> {
                    popupMessageForCompleteUpdate(it.updateManager)
                }
            }
        }
        // Remote config init suspends. Only a Success result starts the download check, and any
        // other result skips the update without notice.
        lifecycleScope.launch {
            val result = remoteConfigUseCase.init()
            if (result == RemoteConfigUseCase.Result.Success)
                inAppUpdateUseCase.downloadNewAppVersion(
                    this@CordishActivity,
                    remoteConfigUseCase.getLatestAndroidVersion(),
                    inAppUpdateResult
                )
        }
    }

    /**
     * The indefinite snackbar stays until dismissed. Tapping its action calls completeUpdate to
     * install the downloaded version.
     */
    private fun popupMessageForCompleteUpdate(appUpdateManager: AppUpdateManager) {
        Snackbar.make(
            /* view = */ binding.content,
            /* text = */ getString(R.string.in_app_update_snackbar_title),
            /* duration = */ Snackbar.LENGTH_INDEFINITE
        )
            .action(
                actionTitle = getString(R.string.in_app_update_snackbar_action),
                buttonColor = R.color.colorAccent,
                listener = { appUpdateManager.completeUpdate() }
            )
            .also(Snackbar::show)
    }

    override fun onStart() {
        // Binding here and unbinding in onStop keeps the service connection paired with the
        // visible lifecycle.
        debugServiceUseCase.bindService()
        super.onStart()
    }

    override fun onStop() {
        debugServiceUseCase.unbindService()
        super.onStop()
    }
    //endregion

    //region <IWebFileHandler>
    val webFileHandler = object : IWebFileHandler {
        override fun openIntent(intent: Intent) {
            // A missing picker activity is logged rather than crashing the app.
            return try {
                startSelectFileForResult.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "Call to startActivityForResult failed.")
            }
        }

        override fun valueCallback(valueCallback: ValueCallback<Array<Uri>>?) {
            webChromeClientValueCallback = valueCallback
        }
    }
    //endregion
}
