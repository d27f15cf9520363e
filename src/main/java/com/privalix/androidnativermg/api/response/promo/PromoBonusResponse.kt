/*
 * The reply to a promo code; isStatusOk reads the status text separately from success.
 */
package com.privalix.androidnativermg.api.response.promo

import com.google.gson.annotations.SerializedName

/** The reply to a promo code. */
data class PromoBonusResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("status")
    val status: String?,
) {
    /**
     * The check ignores case, so "ok" counts, and a null status gives false.
     */
    val isStatusOk: Boolean get() = status.equals("OK", ignoreCase = true)
}
