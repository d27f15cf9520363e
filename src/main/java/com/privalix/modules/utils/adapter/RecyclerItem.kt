package com.privalix.modules.utils.adapter

/**
 * A list row that names the layout it is shown with.
 */
interface RecyclerItem {
    fun getLayoutId(): Int
}
