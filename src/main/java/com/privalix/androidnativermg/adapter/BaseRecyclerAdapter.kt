/*
 * Connects an observable list to a RecyclerView. Each change to the list is passed on as the
 * matching adapter notification. Each row is inflated with data binding from the layout that a
 * subclass returns for its view type. On bind, the shared view model and the row's item are set as
 * the vm and item binding variables. The list callback is registered when the adapter is
 * constructed, and this class does not remove it.
 */
package com.privalix.androidnativermg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.privalix.androidnativermg.BR
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

/**
 * Custom Recycler Adapter can be used by adding layout xmls and models manually.
 */
abstract class BaseRecyclerAdapter<T>(
    val items: ObservableList<T>,
    private val viewModel: BaseViewModel,
    private val lifecycleOwner: LifecycleOwner?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the adapter in step with items, so changes made after construction reach the
     * RecyclerView without manual notify calls.
     */
    private val listChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        // A move of several items is reported as a full refresh, because notifyItemMoved only
        // takes one position at a time.
        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    init {
        items.addOnListChangedCallback(listChangedCallback)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds only because onCreateViewHolder always returns a
        // BaseViewHolder.
        val viewHolder = holder as BaseViewHolder<T, ViewDataBinding>
        val item = items[position]
        // The binding is null when the root view has no data binding, and then nothing is bound.
        viewHolder.binding?.run {
            setVariable(BR.vm, viewModel)
            setVariable(BR.item, item)
            lifecycleOwner?.let { setLifecycleOwner(it) }
            // Applies the new variables at once, so a recycled row never shows the previous item
            // for a frame.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = getLayoutId(viewType)
        val itemView =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), layoutId, parent, false
            ).root
        // Only the root view is kept here; the holder gets its binding back from that view through
        // DataBindingUtil.bind.
        return object : BaseViewHolder<T, ViewDataBinding>(itemView) {}
    }

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    abstract inner class BaseViewHolder<in T, out B : ViewDataBinding>(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val binding: B? =
            DataBindingUtil.bind(view)
    }
}
