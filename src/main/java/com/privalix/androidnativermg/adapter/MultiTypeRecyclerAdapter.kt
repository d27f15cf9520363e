package com.privalix.androidnativermg.adapter

import androidx.databinding.ObservableList
import androidx.lifecycle.LifecycleOwner
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

/**
 * This is a recycler adapter that can be used for recycler views with multiple view types.
 *
 * It provides an easy way to add more layouts by providing custom override fun:
 * [getItemViewType] based on [RecyclerItem]
 */
class MultiTypeRecyclerAdapter<T : RecyclerItem>(
    items: ObservableList<T>,
    viewModel: BaseViewModel,
    lifecycleOwner: LifecycleOwner?
) : BaseRecyclerAdapter<T>(items, viewModel, lifecycleOwner) {

    /**
     * The view type doubles as the layout resource id, so getViewType must return the id of a
     * data-binding layout.
     */
    override fun getLayoutId(viewType: Int) = viewType

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }
}
