/*
 * Extends the shared debug bottom sheet's view model so its inherited buildConfigs list also holds
 * a fixed licence entry and, when reverse geocoding succeeds, country and state entries.
 */
package com.privalix.cordish.real.pa.ui.dialog.debug

import androidx.lifecycle.viewModelScope
import com.privalix.androidnativermg.model.debug.DebugModel
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM
import com.privalix.androidnativermg.usecases.ReverseGeoCodingResponse
import com.privalix.androidnativermg.usecases.ReverseGeoCodingUseCase
import kotlinx.coroutines.launch

class CordishDebugBottomSheetVM(
    dataService: ApplicationDataService,
    private val reverseGeoCodingUseCase: ReverseGeoCodingUseCase
) : DebugBottomSheetVM(dataService) {

    override fun onCreate() {
        // Base setup runs first, and the licence entry is then added at once, ahead of any
        // location rows.
        super.onCreate()

        try {
            getLicence()
            getCurrentLocation()
        } catch (exception: Exception) {
        }
    }

    private fun getLicence() {
        buildConfigs.add(DebugModel("Licence", "cordish"))
    }


    private fun getCurrentLocation() {
        // The lookup finishes after onCreate returns, so location rows appear later and are never
        // added if the scope is cancelled first.
        viewModelScope.launch {
            val response = reverseGeoCodingUseCase.getCurrentLocation()
            // Any response other than Success adds nothing.
            if (response is ReverseGeoCodingResponse.Success) {
                buildConfigs.add(DebugModel("Country", response.country))
                buildConfigs.add(DebugModel("State", response.state))
            }
        }
    }
}
