/*
 * Lists fixed build facts, device details and the data service's base URL and current state as
 * label/value pairs for the debug sheet. It also sends the close request that the sheet listens
 * for.
 */
package com.privalix.androidnativermg.ui.dialog.debug

import android.os.Build
import androidx.databinding.ObservableArrayList
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.model.debug.DebugModel
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

open class DebugBottomSheetVM(dataService: ApplicationDataService) : BaseViewModel() {

    // region libs variables
    val buildConfigs =
        ObservableArrayList<DebugModel>().apply {
            // The version name and build type are fixed literals, not read at runtime.
            add(DebugModel("Version Name", "4.1.10"))
            add(DebugModel("Base URL", dataService.baseUrl))
            add(DebugModel("Build Type", "release"))
            add(DebugModel("OS", Build.VERSION.RELEASE))
            add(DebugModel("SDK", Build.VERSION.SDK))
            add(DebugModel("Device Brand", Build.BRAND))
            add(DebugModel("Device Model", Build.MODEL))
            // The state row is added only when getCurrentState returns a non-null, non-empty
            // value. A null or "" state leaves the list at seven rows.
            dataService.getCurrentState()?.takeIf { it.isNotEmpty() }?.let {
                add(DebugModel("Selected State", dataService.getCurrentState()))
            }
        }
    // endregion

    // region UI events
    fun onDismissClicked() {
        // DebugBottomSheetFragment subscribes to this event and dismisses itself on CLOSE.
        publish(NavigationEvent(Navigation.CLOSE))
    }
    // endregion

}
