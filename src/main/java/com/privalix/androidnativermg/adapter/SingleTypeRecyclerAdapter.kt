package com.privalix.androidnativermg.adapter

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

/**
 * This is a recycler adapter that can be used for a single layout recycler view / adaptor.
 */
class SingleTypeRecyclerAdapter<T>(
    items: ObservableArrayList<T>,
    private val layoutId: Int,
    viewModel: BaseViewModel,
    lifecycleOwner: LifecycleOwner?
) : BaseRecyclerAdapter<T>(items, viewModel, lifecycleOwner) {
    /**
     * Every row uses this one layout, whatever the view type; getItemViewType keeps its default.
     */
    override fun getLayoutId(viewType: Int) = layoutId
}
