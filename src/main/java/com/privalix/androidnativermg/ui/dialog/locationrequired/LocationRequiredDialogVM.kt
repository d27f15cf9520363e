/*
 * Supplies the location-required dialog's description text and, on the share-location action,
 * publishes a RequestPermissionEvent that the dialog fragment handles by notifying its listener
 * and closing.
 */
package com.privalix.androidnativermg.ui.dialog.locationrequired

import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.permission.RequestPermissionEvent
import com.privalix.androidnativermg.resources.StringResources
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

class LocationRequiredDialogVM(stringResources: StringResources) : BaseViewModel() {

    val dialogDescription = stringResources.get(R.string.dialog_location_required_description)

    fun onShareMyLocationClicked() {
        publish(RequestPermissionEvent())
    }
}
