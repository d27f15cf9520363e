/*
 * A section row reuses the environment fields but renders with item_section, and its region and
 * urlQuery keep their empty defaults.
 */
package com.privalix.androidnativermg.model.environment

import com.privalix.androidnativermg.R

class EnvironmentSectionModel(
    override var environmentName: String,
    override var environmentURL: String,
    override var isChecked: Boolean = false
) : EnvironmentModel(environmentName, environmentURL, isChecked) {

    override fun getLayoutId() = R.layout.item_section

}
