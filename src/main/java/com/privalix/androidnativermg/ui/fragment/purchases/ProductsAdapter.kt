/*
 * Abstract RecyclerView adapter base whose subclasses create row holders, which must extend
 * ProductViewHolder, through buildProductViewHolder.
 */
package com.privalix.androidnativermg.ui.fragment.purchases

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The purpose of this class to bridge the Activity and
 * a scrollable UI Widget.
 *
 */
abstract class ProductsAdapter<T : ProductsAdapter.ProductViewHolder> : RecyclerView.Adapter<T>() {

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    abstract fun buildProductViewHolder(parent: ViewGroup): T

    /**
     * Ignores viewType and hands the parent straight to buildProductViewHolder, so every row gets
     * the same kind of holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        return buildProductViewHolder(parent)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        throw NullPointerException()
    }

    abstract class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
