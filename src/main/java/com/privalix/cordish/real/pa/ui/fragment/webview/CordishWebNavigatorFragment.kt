/*
 * Hosts the web navigator screen on top of BaseWebNavigatorFragment. It passes its navigation
 * arguments to its view model and to the base setUrl, and attaches the hosting CordishActivity's
 * file handler to the binding. It also shows a non-cancelable loading dialog while the view
 * model's isLocationVerified LiveData reports true.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.BaseWebNavigatorFragment
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.ui.activity.CordishActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class CordishWebNavigatorFragment :
    BaseWebNavigatorFragment<CordishWebNavigatorVM>() {

    private val args: CordishWebNavigatorFragmentArgs by navArgs()

    override val viewModel: CordishWebNavigatorVM by viewModel()

    /**
     * Built on first access and then kept for the fragment's lifetime; if there is no context at
     * that moment the stored value is null, so every use goes through a safe call.
     */
    private val locationVerificationDialog: AlertDialog? by lazy {
        context?.let {
            AlertDialog.Builder(it)
                .setView(R.layout.layout_loading_view_location)
                .setCancelable(false)
                .create()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? CordishActivity)?.let { cordishActivity ->
            binding.webFileHandler = cordishActivity.webFileHandler
        }

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime; true shows
        // the blocking dialog and false dismisses it.
        viewModel.isLocationVerified.observe(viewLifecycleOwner, Observer { isLocationVerificationInProgress ->
            if (isLocationVerificationInProgress)
                locationVerificationDialog?.show()
            else locationVerificationDialog?.dismiss()
        })
    }

    /**
     * The view model gets both the navigation target and the redirect URL, while the base class's
     * setUrl gets only the navigation target.
     */
    override fun initViewModel() {
        viewModel.setUrl(args.navigation, args.redirectUrl)
        setUrl(args.navigation)
    }

    override fun showError(title: String?, message: String) {
        // Dismissed first so the non-cancelable loading dialog does not stay open alongside the
        // error dialog.
        locationVerificationDialog?.dismiss()
        showErrorDialog(title, message)
    }

    override fun navigateToLogin() {
        navigate(R.id.action_webNavigatorFragment_to_loginFragment)
    }

    override fun logout() {
        // The true flag is handed to the view model's logout, which decides what it controls.
        viewModel.logout(true)
    }
}
