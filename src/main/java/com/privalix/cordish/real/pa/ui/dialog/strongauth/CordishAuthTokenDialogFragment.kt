package com.privalix.cordish.real.pa.ui.dialog.strongauth

import com.privalix.androidnativermg.databinding.FragmentDialogLoginTokenBinding
import com.privalix.androidnativermg.ui.dialog.authtoken.AuthTokenDialogFragment
import com.privalix.cordish.real.pa.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both exits that hand control to callback dismiss this dialog first. Recreated by the framework
 * after a rotation or process restore, it has no callback and those exits only dismiss it.
 */
class CordishAuthTokenDialogFragment(
    private val callback: ICordishAuthTokenDialog? = null
) :
    AuthTokenDialogFragment<FragmentDialogLoginTokenBinding>() {
    override val layoutId = R.layout.fragment_dialog_login_token

    override val viewModel: CordishAuthTokenVM by viewModel()

    override fun navigateToLogin() {
        dismiss()
        callback?.navigateToLogin()
    }


    /**
     * Copies the session id stored under SESSION_ID in the fragment arguments. If it is absent,
     * the view model's jsessionId is left unchanged.
     */
    override fun setJsessionId() {
        arguments?.getString(SESSION_ID)?.let {
            viewModel.setJsessionId(it)
        }
    }
    override fun showError(message: String) {
        viewModel.showMessage(message, isAnError = true)
    }

    override fun showRequestedNewTokenMessage() {
        viewModel.showMessage(getString(R.string.strong_authentication_new_email_sent), isAnError = false)
    }

    override fun showAccountSuspendedMessage() {
        dismiss()
        callback?.showAccountIsSuspendedDialog()
    }

    companion object {
        /**
         * This is the argument key that setJsessionId reads.
         */
        const val SESSION_ID = "jsessionid"
    }
}
