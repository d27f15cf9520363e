/*
 * Shared base for login-flow fragments that turns view model events into screen reactions. Once
 * the view exists, it subscribes to navigation, error, security-question and login-token events.
 * Navigation events are dispatched by their Navigation value to overridable hooks. Most hooks are
 * empty here, so each subclass overrides only the steps its screen handles. The one hook with a
 * body asks the user to install a newer app version, and whether the update is required decides
 * which dialog appears.
 */
package com.privalix.androidnativermg.ui.fragment.login

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavOptions
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.androidnativermg.event.LoginTokenEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.SecurityQuestionsEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.extensions.navigateUp
import com.privalix.androidnativermg.extensions.showConfirmDialog
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.VersionUpdate

abstract class BaseLoginFragment<B: ViewDataBinding, VM: BaseViewModel> : BaseFragment<B, VM>() {

    /**
     * Navigation options that pop the back stack up to the splash screen
     * */
    val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.splashFragment, false)
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe(NavigationEvent::class, { event ->
            binding.root.hideKeyboard()
            // The keyboard is hidden before dispatching so it does not stay open over the next
            // screen or dialog.
            navigate(event.navigation, event.data)
        })

        subscribe(ErrorEvent::class, { event ->
            showErrorDialog(
                    title = event.title,
                    message = event.message
            )
        })

        subscribe(SecurityQuestionsEvent::class, { event ->
            onSecurityQuestionEvent(event.model)
        })

        subscribe(LoginTokenEvent::class, { event ->
            onLoginTokenEvent(event.model)
        })

    }

    open fun navigate(
            navigation: Navigation,
            data: String?
    ){
        // Only the terms and download hooks receive data. Navigation values not listed here fall
        // into the empty else branch and are ignored, unless a subclass overrides navigate to
        // handle them.
        when(navigation){
            Navigation.LOGIN -> onLoginEvent()
            Navigation.CLOSE -> navigateUp()
            Navigation.TERMS_AND_CONDITIONS -> onTermsAndConditionsEvent(data)
            Navigation.CREATE_ACCOUNT -> onCreateAccountEvent()
            Navigation.DOWNLOAD_NEW_APP -> onDownloadNewAppEvent(data)
            Navigation.FORGOT_PASSWORD ->onForgotPassword()
            else -> {}
        }
    }

    /*==============================================================================================
    FUNCTIONS CAN BE EXTENDED TO IMPLEMENT LOGICS

    Functions:
       onLoginEvent()
       onLoginTokenEvent(model: LoginAuthToken)
       onSecurityQuestionEvent(model: LoginSecurityQuestions)
       onTermsAndConditionsEvent(text: String?)
       onDownloadNewAppEvent(data: String?)
       onCreateAccountEvent()
       onForgotPassword()


     ==============================================================================================*/
    open fun onLoginEvent() {
    }

    /**
     * Receives the model from a LoginTokenEvent. It does nothing here, so a subclass must override
     * it to act on the token.
     */
    open fun onLoginTokenEvent(model: LoginAuthToken) {
    }

    open fun onSecurityQuestionEvent(model: LoginSecurityQuestions) {
    }

    open fun onTermsAndConditionsEvent(text: String?){
    }

    open fun onDownloadNewAppEvent(data: String?) {
        // data carries the update kind as an enum name. Exactly "REQUIRED" shows the mandatory
        // dialog, and any other string or null shows the optional one.
        if(data == VersionUpdate.REQUIRED.name) {

            val title = getString(R.string.install_latest_version_title)
            val description = getString(R.string.install_latest_version_description_must)

            // Only a positive button is offered, so downloading the new version is the user's one
            // choice.
            showConfirmDialog(
                title = title,
                message = description,
                btnTxtPositive = getString(R.string.install_latest_version_btn),
                listenerPositive = { _, _ -> baseActivity.downloadNewAppVersion() }
            )

        } else {

            val title = getString(R.string.install_latest_version_title)
            val description = getString(R.string.install_latest_version_description_optional)

            // Cancelling skips the update and continues through onLoginEvent, which does nothing
            // unless a subclass overrides it.
            showConfirmDialog(
                title = title,
                message = description,
                btnTxtPositive = getString(R.string.install_latest_version_btn),
                listenerPositive = { _, _ -> baseActivity.downloadNewAppVersion() },
                btnTxtNegative = getString(R.string.cancel),
                listenerNegative = { _, _ -> onLoginEvent() }
            )
        }
    }

    open fun onCreateAccountEvent() {
    }

    open fun onForgotPassword() {
    }

}
