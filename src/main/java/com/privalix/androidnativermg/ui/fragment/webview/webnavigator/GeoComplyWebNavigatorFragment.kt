package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds geolocation-verification and logout dialogs on top of the web navigator screen. A
 * non-cancelable loading dialog follows the view model's loadingLiveData. A location error closes
 * that dialog before showing its own message.
 */
abstract class GeoComplyWebNavigatorFragment : BaseWebNavigatorFragment<GeoComplyWebNavigatorVM>() {

    private val viewModel: GeoComplyWebNavigatorVM by viewModel()

    override fun getViewModel(): GeoComplyWebNavigatorVM {
        return viewModel
    }

    override fun navigate(navigation: Navigation, arguments: String?) {
        when (navigation) {
            Navigation.LOGOUT_DIALOG -> {
                // The dialog shows the logout_successful string as title,
                // login_screen_txt_call_phone as message and okay as the button.
                getString(R.string.logout_successful).run {
                    showMessageDialog(
                        this, getString(R.string.login_screen_txt_call_phone),
                        getString(R.string.okay)
                    )
                }

            }
            else -> super.navigate(navigation, arguments)
        }
    }

    /**
     * The dialog is built again in each onViewCreated with requireContext, so it never outlives the
     * activity of the current view. Because it is not cancelable, only loadingLiveData or a
     * location error can close it.
     */
    private lateinit var locationVerificationDialog: AlertDialog

    override fun showLocationError(title: String?, message: String) {

        // This reads the lateinit dialog, so it throws UninitializedPropertyAccessException if
        // called before onViewCreated.
        if (locationVerificationDialog.isShowing) {
            locationVerificationDialog.dismiss()
        }
        showMessageDialog(title, message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationVerificationDialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.layout_loading_view_location)
            .setCancelable(false)
            .create()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // later view never reacts through an old dialog.
        getViewModel().loadingLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                locationVerificationDialog.show()
            } else {
                // Dismissing a dialog that is not showing does nothing, so a false value arriving
                // first is harmless.
                locationVerificationDialog.dismiss()
            }
        })

    }

}
