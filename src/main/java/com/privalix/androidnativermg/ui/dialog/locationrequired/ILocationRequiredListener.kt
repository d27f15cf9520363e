/*
 * A one-method callback that is called when continue is clicked.
 */
package com.privalix.androidnativermg.ui.dialog.locationrequired

interface ILocationRequiredListener {
    fun onContinueClicked()
}
