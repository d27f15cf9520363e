/*
 * Name and optional value pair shown as a list row, observable for data binding.
 */
package com.privalix.androidnativermg.model.debug

import androidx.databinding.BaseObservable
import com.privalix.androidnativermg.R
import com.privalix.modules.utils.adapter.RecyclerItem

open class DebugModel(
    open var name: String,
    open var value: String?
) : BaseObservable(), RecyclerItem {
    /**
     * Subclasses that don't override this also render with item_build_config.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_build_config
    }

}
