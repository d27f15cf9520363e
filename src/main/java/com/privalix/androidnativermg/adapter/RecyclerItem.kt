/*
 * Lets a row report its view type, which the multi-type adapter uses as its layout id.
 */
package com.privalix.androidnativermg.adapter

interface RecyclerItem {
    fun getViewType(): Int
}
