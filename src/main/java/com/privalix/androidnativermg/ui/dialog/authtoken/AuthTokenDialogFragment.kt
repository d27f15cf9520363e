/*
 * Base for dialogs bound to AuthTokenVM that turn view model events into abstract UI actions each
 * subclass supplies. In onCreate, after the base registers the view model as a lifecycle observer,
 * it calls setJsessionId and then subscribes six event types.
 */
package com.privalix.androidnativermg.ui.dialog.authtoken

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.AccountSuspendedEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.LoginTokenErrorEvent
import com.privalix.androidnativermg.event.error.RequestedNewTokenEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.ui.dialog.BaseDialogFragment

abstract class AuthTokenDialogFragment<B : ViewDataBinding> : BaseDialogFragment<B, AuthTokenVM>() {

    abstract fun setJsessionId()
    abstract fun navigateToLogin()
    abstract fun showError(message: String)
    abstract fun showRequestedNewTokenMessage()
    abstract fun showAccountSuspendedMessage()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once per fragment creation, before any event subscription is made.
        setJsessionId()
        // Any NavigationEvent leads to login, whatever it carries.
        subscribe(NavigationEvent::class) { navigateToLogin() }
        // Both error event types go to showError with the event's message.
        subscribe(LoginTokenErrorEvent::class) { showError(it.message) }
        subscribe(ErrorEvent::class) { showError(it.message) }
        // binding is read only when the event fires, which requires onCreateView to have run by
        // then.
        subscribe(HideKeyboardEvent::class) { binding.root.hideKeyboard() }
        subscribe(RequestedNewTokenEvent::class) { showRequestedNewTokenMessage() }
        subscribe(AccountSuspendedEvent::class) { showAccountSuspendedMessage() }
    }

}
