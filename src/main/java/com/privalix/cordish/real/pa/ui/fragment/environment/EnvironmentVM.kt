/*
 * Supplies the environment switcher with this app's fixed choices of Alpha, QA and Live, and turns
 * on the games switch.
 */
package com.privalix.cordish.real.pa.ui.fragment.environment

import androidx.databinding.ObservableArrayList
import com.privalix.androidnativermg.model.environment.EnvironmentModel
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM
import com.privalix.cordish.real.pa.api.Environments

class EnvironmentVM(dataService: ApplicationDataService) : BaseEnvironmentVM(dataService) {

    /**
     * Always true in this app.
     */
    override val isGamesSwitchVisible: Boolean = true

    /**
     * Observable so that bound views follow changes, and it is filled only by the init block.
     */
    override val environmentList: ObservableArrayList<EnvironmentModel> = ObservableArrayList()

    /*
 Populate the list with the selectable environments
  */
    init {
        // The order of these adds sets the list order, Alpha then QA then Live, and each entry
        // pairs an environment name with its base URL.
        environmentList.add(
            EnvironmentModel(
                Environments.Alpha.environmentName,
                Environments.Alpha.baseUrl
            )
        )
        environmentList.add(
            EnvironmentModel(
                Environments.QA.environmentName,
                Environments.QA.baseUrl
            )
        )
        environmentList.add(
            EnvironmentModel(
                Environments.Live.environmentName,
                Environments.Live.baseUrl
            )
        )
    }


}
