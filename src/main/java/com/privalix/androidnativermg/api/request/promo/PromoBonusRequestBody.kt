/*
 * Request body carrying the promo code to apply for a bonus.
 */
package com.privalix.androidnativermg.api.request.promo

data class PromoBonusRequestBody(
        val promoCode: String
)
