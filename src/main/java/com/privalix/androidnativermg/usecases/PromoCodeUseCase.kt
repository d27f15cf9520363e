/*
 * Redeems a bonus promo code for a player and reduces the API reply to a ResultUseCase holding a
 * ready-to-show message. The three messages are resolved from StringResources once, at
 * construction, so execute only picks between them.
 */
package com.privalix.androidnativermg.usecases

import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.resources.StringResources
import com.privalix.modules.network.ResultWrapper

class PromoCodeUseCase(
    private val apiService: ApiService,
    stringResources: StringResources,
) {
    private val promoCodeSuccessMessage = stringResources.get(R.string.bonus_promo_code_success)
    private val promoCodeFailureMessage = stringResources.get(R.string.bonus_promo_code_failure)
    private val networkErrorMessage = stringResources.get(R.string.bonus_promo_code_failure_network)

    suspend fun execute(
        playerGuid: String,
        ganApiToken: String,
        promoCode: String,
    ): ResultUseCase<String> {
        // NetworkError maps to Error with the network message. Any other non-success wrapper, such
        // as GenericError, falls back to ErrorCode with the failure text.
        return when(val response = apiService.postBonusPromoCode(playerGuid, ganApiToken, promoCode)) {
            is ResultWrapper.Success -> {
                // Both the success flag and isStatusOk must be true. A reply that arrives but
                // fails either check becomes an ErrorCode.
                if (response.value.success && response.value.isStatusOk) ResultUseCase.Success(promoCodeSuccessMessage)
                else ResultUseCase.ErrorCode(errorEvent = ErrorEvent(message = promoCodeFailureMessage))
            }
            is ResultWrapper.NetworkError -> ResultUseCase.Error(errorEvent = ErrorEvent(message =  networkErrorMessage))
            else -> ResultUseCase.ErrorCode(errorEvent = ErrorEvent(message =  promoCodeFailureMessage))
        }
    }
}
