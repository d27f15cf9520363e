/*
 * Holds the environment entries shown on the screen and remembers which one is picked; picking one
 * clears the check on all the others. Confirming saves the picked entry's region, URL and query,
 * then publishes a navigation event.
 */
package com.privalix.androidnativermg.ui.fragment.environment

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.model.environment.EnvironmentModel
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.Utils

/**
 * Base ViewModel for Environment Page
 *
 */
abstract class BaseEnvironmentVM(private val dataService: ApplicationDataService) : BaseViewModel() {
    open val isGamesSwitchVisible: Boolean = true

    val isGamesTest = MutableLiveData(false)
    abstract val environmentList: ObservableArrayList<EnvironmentModel>
    val appVersion: String = Utils.getAppVersion()
    protected var selectedModel: EnvironmentModel? = null

    /**
     * Set isChecked for other Environment Model element to false
     *
     * @param model
     */
    open fun setOtherEnvironmentsToFalse(model: EnvironmentModel) {
        (environmentList - model).forEach {
            // The list minus the picked model leaves only the others; the picked model's own check
            // is not set here.
            it.isChecked = false
            // Notifying each changed entry lets views bound to it show the cleared check.
            it.notifyChange()
        }
        selectedModel = model
    }

    /**
     * Click event handler for Environment Button
     *
     */
    open fun onEnvironmentSelected() {
        // Until an entry has been picked, selectedModel is null and confirming does nothing.
        selectedModel?.let {
            dataService.saveCurrentState(it.region, it.environmentURL, it.urlQuery)
            // Because the state is saved first, the stored region and URL are already in place
            // when the fragment handles this event.
            publish(NavigationEvent(Navigation.BASE_URL))
        }
    }

    fun storeIsGamesTestChecked(isChecked: Boolean) {
        // Written straight to the data service on every change, with no check against the old
        // value.
        dataService.isGamesTestPageChecked = isChecked
    }
}
