/*
 * Base screen for the security-question step of sign-in, driven by SecurityQuestionsVM. On
 * creation it lets the subclass fill in the questions, then subscribes to view-model events: a
 * navigation event calls the subclass's navigateToLogin, a security-question error shows a dialog,
 * and a generic error shows a titled dialog.
 */
package com.privalix.androidnativermg.ui.fragment.securityquestions

import android.content.DialogInterface
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.SecurityQuestionsErrorEvent
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.ui.activity.BaseNavigationActivity
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.privalix.androidnativermg.utils.Utils

abstract class SecurityQuestionsFragment<B : ViewDataBinding> : BaseFragment<B, SecurityQuestionsVM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSecurityQuestions()

        subscribe(NavigationEvent::class) {
            navigateToLogin()
        }

        subscribe(SecurityQuestionsErrorEvent::class) {
            showSecurityQuestionsError(it.message)
        }

        subscribe(ErrorEvent::class) {
            showErrorDialog(it.title, it.message)
        }
    }

    abstract fun setSecurityQuestions()

    abstract fun navigateToLogin()

    /**
     * Subclasses may override this. By default, pressing the dialog button navigates back with a
     * bundle whose KEY_CLEAR_LOGIN_FIELDS flag is true. The host activity must be a
     * BaseNavigationActivity, or the cast throws ClassCastException.
     */
    open fun showSecurityQuestionsError(message: String) {
        showErrorDialog(message = message, listener = DialogInterface.OnClickListener { _, _ ->
            val result = Bundle()
            result.putBoolean(
                Utils.KEY_CLEAR_LOGIN_FIELDS,
                true
            )
            (activity as BaseNavigationActivity<*, *>).navigateBackWithResult(result)
        })
    }
}
