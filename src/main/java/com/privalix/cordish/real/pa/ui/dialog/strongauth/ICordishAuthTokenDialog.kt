/*
 * Callbacks the token dialog invokes after dismissing itself.
 */
package com.privalix.cordish.real.pa.ui.dialog.strongauth

interface ICordishAuthTokenDialog {
    fun showAccountIsSuspendedDialog()
    fun navigateToLogin()
}
