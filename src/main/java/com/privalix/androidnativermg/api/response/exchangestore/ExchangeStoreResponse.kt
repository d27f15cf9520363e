/*
 * Lets Gson read an exchange store reply as a plain JSON array of items.
 */
package com.privalix.androidnativermg.api.response.exchangestore

class ExchangeStoreResponse : ArrayList<ExchangeStoreItem>()
