/*
 * Callbacks the reality-check dialog invokes for its history, continue and logout choices.
 */
package com.privalix.androidnativermg.ui.dialog.realitycheck

interface IRealityCheck {
    fun onHistoryClicked()
    fun onContinueClicked()
    fun onLogoutClicked()
}
