/*
 * Holds one environment entry (name, URL, region and query) as a list row that supplies its own
 * layout to a recycler adapter.
 */
package com.privalix.androidnativermg.model.environment

import androidx.databinding.BaseObservable
import com.privalix.androidnativermg.R
import com.privalix.modules.utils.adapter.RecyclerItem

open class EnvironmentModel(
    open var environmentName: String,
    open var environmentURL: String,
    open var isChecked: Boolean = false,
    open var region: String = "",
    open var urlQuery: String = ""
) : BaseObservable(), RecyclerItem {


    override fun getLayoutId() = R.layout.item_environment

}
