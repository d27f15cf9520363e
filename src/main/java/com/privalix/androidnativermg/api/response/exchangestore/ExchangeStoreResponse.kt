package com.privalix.androidnativermg.api.response.exchangestore

/**
 * Extending ArrayList lets Gson read a top-level JSON array directly into this type.
 */
class ExchangeStoreResponse : ArrayList<ExchangeStoreItem>(){
    /**
     * These overrides only forward to ArrayList and change no list behavior.
     */
    override fun removeAt(index: Int): ExchangeStoreItem {
        return super.removeAt(index)
    }
    override fun remove(element: ExchangeStoreItem): Boolean {
        return super.remove(element)
    }
    override fun lastIndexOf(element: ExchangeStoreItem): Int {
        return super.lastIndexOf(element)
    }
    override fun indexOf(element: ExchangeStoreItem): Int {
        return super.indexOf(element)
    }
    override val size: Int
        get() = super.size
    override fun contains(element: ExchangeStoreItem): Boolean {
        return super.contains(element)
    }
}
