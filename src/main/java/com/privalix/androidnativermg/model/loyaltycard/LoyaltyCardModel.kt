/*
 * Flattens a loyalty link reply into a card model, lifting the tier details out of the reply's
 * additional properties.
 */
package com.privalix.androidnativermg.model.loyaltycard

import com.privalix.androidnativermg.api.response.loyalty.LoyaltyLinkResponse

data class LoyaltyCardModel(
    val patronId: String?,
    val tier: String?,
    val tierPointBalance: Int?,
    val pointsToNextLevel: Int?,
    val tierExpirationDate: String?,
    val linked: Boolean,
) {
    companion object {
        fun mapLoyaltyResponseToModel(response: LoyaltyLinkResponse): LoyaltyCardModel {
            // If additionalProperties is null, all four tier fields become null, while patronId
            // and linked are copied straight from the reply.
            return LoyaltyCardModel(
                patronId = response.patronId,
                tier = response.additionalProperties?.tier,
                tierPointBalance = response.additionalProperties?.tierPointBalance?.toInt(),
                pointsToNextLevel = response.additionalProperties?.pointsToNextLevel?.toInt(),
                tierExpirationDate = response.additionalProperties?.tierExpirationDate,
                linked = response.linked,
            )
        }
    }
}
