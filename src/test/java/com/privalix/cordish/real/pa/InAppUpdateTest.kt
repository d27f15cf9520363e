/*
 * Checks the in-app update flow against play-core's FakeAppUpdateManager, which is put into
 * InAppUpdateService's private manager field by reflection. Since Remote Config cannot load here,
 * remoteConfigGives calls the update use case directly with a latest version and the activity's
 * private results LiveData. The tests then drive the fake through acceptance, download, cancel and
 * completion. They check which flow became visible, whether the completion snackbar appears, and
 * whether the activity is finishing.
 */
package com.privalix.cordish.real.pa

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.privalix.androidnativermg.service.InAppUpdateService
import com.privalix.androidnativermg.usecases.InAppUpdateUseCase
import com.privalix.cordish.real.pa.ui.activity.CordishActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    private val device = Device()
    private val service = GlobalContext.get().get<InAppUpdateService>()
    /**
     * The private appUpdateManager field is made accessible once so that playStore can swap the
     * fake in.
     */
    private val managerField = InAppUpdateService::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }

    @After
    fun tearDown() {
        device.stop()
        stopKoin()
    }

    /** The Play Store is not on this host: play-core's own fake of it answers the update service. */
    private fun playStore(): FakeAppUpdateManager =
        FakeAppUpdateManager(device.app).also { managerField.set(service, it) }

    /**
     * What CordishActivity does once Remote Config has loaded (Firebase cannot be reached here, so
     * its own init() ends Failed): asks the update use case with the latest version, for its results.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CordishActivity.remoteConfigGives(latestVersion: String) {
        // Reads the activity's private LiveData so results reach the same observer that the
        // activity's own Remote Config path would use.
        val results = CordishActivity::class.java.getDeclaredField("inAppUpdateResult")
            .apply { isAccessible = true }.get(this) as MutableLiveData<InAppUpdateUseCase.Result>
        GlobalContext.get().get<InAppUpdateUseCase>().downloadNewAppVersion(this, latestVersion, results)
        device.settle()
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text matches exactly, or
     * null when none does.
     */
    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun CordishActivity.snackbarText() = window.decorView.find(getString(R.string.in_app_update_snackbar_title))

    @Test
    fun requiredVersionStartsTheImmediateUpdateAndClosesTheApp() {
        val store = playStore().apply { setUpdateAvailable(2000030) }
        val activity = device.start()
        // With an update available on the fake, version "4.2.0" must start the immediate flow and
        // finish the activity.
        activity.remoteConfigGives("4.2.0")
        assertTrue(store.isImmediateFlowVisible)
        assertEquals(AppUpdateType.IMMEDIATE, store.typeForUpdateInProgress)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun optionalVersionDownloadsAndTheSnackbarInstallsIt() {
        val store = playStore().apply { setUpdateAvailable(2000030) }
        val activity = device.start()
        // "4.1.11" must instead open the flexible flow's confirmation dialog.
        activity.remoteConfigGives("4.1.11")
        assertTrue(store.isConfirmationDialogVisible)
        assertEquals(AppUpdateType.FLEXIBLE, store.typeForUpdateInProgress)

        store.userAcceptsUpdate()
        store.downloadStarts()
        device.settle()
        // No snackbar may appear while the download is still running, only after it completes.
        assertNull(activity.snackbarText())
        store.downloadCompletes()
        device.settle()
        assertNotNull(activity.snackbarText())
        assertFalse(activity.isFinishing)

        // Tapping the snackbar action must start the install, which the fake reports as its
        // install splash screen.
        activity.window.decorView.find(activity.getString(R.string.in_app_update_snackbar_action))!!.performClick()
        device.settle()
        assertTrue(store.isInstallSplashScreenVisible)
    }

    @Test
    fun cancelledFlexibleDownloadClosesTheApp() {
        val store = playStore().apply { setUpdateAvailable(2000030) }
        val activity = device.start()
        activity.remoteConfigGives("4.1.11")
        store.userAcceptsUpdate()
        store.downloadStarts()
        // Cancelling the flexible download must finish the activity.
        store.userCancelsDownload()
        device.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noUpdateLeavesTheAppOpen() {
        // As the app runs here: Remote Config cannot load, and the real library finds no Play Store.
        val activity = device.start()
        // Without the fake, the real library finds no Play Store, and the app must stay open.
        activity.remoteConfigGives("4.2.0")
        assertFalse(activity.isFinishing)

        val store = playStore().apply { setUpdateAvailable(2000030) }
        // The final assertions cover these calls as well as the last one: none of them may leave a
        // flow visible or the activity finishing.
        activity.remoteConfigGives("4.1.10")
        activity.remoteConfigGives("4.0.9")
        activity.remoteConfigGives("4.1")
        store.setUpdateNotAvailable()
        activity.remoteConfigGives("4.2.0")
        assertFalse(store.isImmediateFlowVisible || store.isConfirmationDialogVisible)
        assertFalse(activity.isFinishing)
    }
}
