/*
 * A base for data-bound screens that wires a subclass's layout and view model to the activity
 * lifecycle and reacts to connectivity changes. onCreate registers the view model as a lifecycle
 * observer, inflates the layout, binds the view model into it, and then watches the network
 * monitor. Loss of connection shows a single connectivity dialog, and reconnection dismisses it.
 * onDestroy unregisters the view model, and a failed update result shows an error dialog.
 */
package com.privalix.androidnativermg.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.BR
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.InAppUpdateService
import com.privalix.androidnativermg.ui.dialog.connectivity.ConnectivityDialogFragment
import com.privalix.androidnativermg.ui.dialog.download.DownloadAppDialogFragment
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.NetworkMonitor
import com.privalix.androidnativermg.utils.NetworkState
import com.privalix.modules.utils.event.base.LiveEvent
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the layout and view model. viewModel is read at several lifecycle points,
 * so it must keep returning the same instance, or onDestroy removes a different observer than
 * onCreate added.
 */
abstract class BaseActivity<B: ViewDataBinding, VM: BaseViewModel> : AppCompatActivity() {

    protected abstract val layoutId: Int
    protected abstract val viewModel: VM

    /**
     * Assigned in onCreate before initBinding runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    /**
     * Koin resolves this lazily on first access, which happens in onCreate.
     */
    val networkMonitor: NetworkMonitor by inject()

    private val dataService: ApplicationDataService by inject()
    private val playStoreUpdateService: InAppUpdateService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before the content is set so the view model receives lifecycle callbacks from this
        // point on, and onDestroy removes this same instance.
        lifecycle.addObserver(viewModel)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.lifecycleOwner = this
        // Runs after the lifecycle owner is set, so bound LiveData is live from the first frame.
        initBinding(binding)
        // Observing with this activity as owner limits delivery to when it is started and drops
        // the observer on destroy. DISCONNECTED and CONNECTION_LOST both show the dialog, and any
        // other state is ignored.
        networkMonitor.observe(this, Observer { networkState ->
            when (networkState) {
                NetworkState.DISCONNECTED -> showConnectivityDialog()
                NetworkState.CONNECTION_LOST -> showConnectivityDialog()
                NetworkState.CONNECTED -> dismissConnectivityDialog()
                else -> {}
            }
        })

    }

    private fun showConnectivityDialog() {
        // One dialog at a time: a repeated state, or one delivered again after a rotation, keeps it.
        if (supportFragmentManager.findFragmentByTag(ConnectivityDialogFragment::class.java.simpleName) != null) return
        // Title and message travel as fragment arguments, so the dialog can rebuild them after
        // recreation.
        val args = Bundle()
        args.putString(ConnectivityDialogFragment.TITLE_ARG_KEY, getString(R.string.connectivity_error))
        args.putString(ConnectivityDialogFragment.MESSAGE_ARG_KEY, getString(R.string.check_connection))
        val dialogFragment = ConnectivityDialogFragment.getInstance(args)
        // The tag is the one the duplicate check and dismissConnectivityDialog look up, so all
        // three must stay the same.
        dialogFragment.show(supportFragmentManager, ConnectivityDialogFragment::class.java.simpleName)
    }

    /**
     * The safe cast makes this do nothing when no dialog with that tag is present.
     */
    private fun dismissConnectivityDialog() {
        (supportFragmentManager.findFragmentByTag(ConnectivityDialogFragment::class.java.simpleName) as? ConnectivityDialogFragment)?.dismiss()
    }

    /**
     * Overrides that do not call super must set BR.vm themselves, or the layout has no view model.
     * The result is setVariable's Boolean, which is false if the layout declares no such variable.
     */
    protected open fun initBinding(binding: B) = binding.setVariable(BR.vm, viewModel)

    /**
     * Delegates to the view model with this activity as lifecycle owner, so only events of
     * eventClass reach the observer, and only while this activity is active.
     */
    protected fun <T : LiveEvent> subscribe(eventClass: KClass<T>, eventObserver: Observer<T>) {
        viewModel.subscribe(this, eventClass, eventObserver)
    }

    override fun onDestroy() {
        // Matches the addObserver call in onCreate, which relies on viewModel returning the same
        // instance.
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    fun downloadNewAppVersion(){
        val dialogFragment = DownloadAppDialogFragment()
        // The null tag means no lookup can find this dialog, and each call adds a new one.
        dialogFragment.show(supportFragmentManager, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 is the request code of the in-app update flow
        if (requestCode == 1234 && resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK shows this error, including the user cancelling.
            val errorMessage = getString(R.string.download_new_version_error)
            showErrorDialog(message = errorMessage)
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
