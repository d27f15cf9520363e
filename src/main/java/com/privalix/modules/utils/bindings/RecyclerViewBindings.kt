package com.privalix.modules.utils.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableList
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privalix.androidnativermg.adapter.BaseRecyclerAdapter
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

/**
 * Shows items in one row layout, bound to the view model (variable vm) and each item (variable item).
 * The adapter is set once; later list changes reach it through the observable list.
 */
@BindingAdapter(
    requireAll = false,
    value = ["viewModel", "items", "layoutId", "orientation", "lifecycleOwner", "itemDecoration", "spanCount", "initialPosition"]
)
fun <T> RecyclerView.bindViewModel(
    viewModel: BaseViewModel?,
    items: ObservableList<T>?,
    layoutId: Int?,
    orientation: Int?,
    lifecycleOwner: LifecycleOwner?,
    itemDecoration: RecyclerView.ItemDecoration?,
    spanCount: Int?,
    initialPosition: Int?,
) {
    if (viewModel == null || items == null || layoutId == null) return
    if (layoutManager == null) {
        val direction = orientation ?: RecyclerView.VERTICAL
        layoutManager = spanCount?.let { GridLayoutManager(context, it, direction, false) }
            ?: LinearLayoutManager(context, direction, false)
    }
    itemDecoration?.let { addItemDecoration(it) }
    if ((adapter as? BaseRecyclerAdapter<*>)?.items !== items) {
        adapter = object : BaseRecyclerAdapter<T>(items, viewModel, lifecycleOwner) {
            override fun getLayoutId(viewType: Int) = layoutId
        }
    }
    initialPosition?.let { scrollToPosition(it) }
}
