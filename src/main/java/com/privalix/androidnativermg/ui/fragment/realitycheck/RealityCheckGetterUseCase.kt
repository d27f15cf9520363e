/*
 * Fetches a user's reality-check interval from the backend and folds every outcome into one Result
 * value. execute suspends, so the caller chooses the coroutine scope. It returns IllegalArguments
 * without a network call when the GUID or token is missing. Otherwise it maps each ResultWrapper
 * case onto exactly one Result subtype.
 */
package com.privalix.androidnativermg.ui.fragment.realitycheck

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.model.user.User

/**
 * Use case for fetching data about reality check from backend.
 */
class RealityCheckGetterUseCase(
    private val apiService: ApiService
) {
    suspend fun execute(user: User): Result {
        val playerGuid = user.playerGuid
        val apiToken = user.apiToken
        if (playerGuid == null || apiToken == null)
            return Result.IllegalArguments

        // The player GUID goes in as both of the first two arguments of getAmountWagered.
        return when (val result: ResultWrapper<AmountWageredResponse> =
            apiService.getAmountWagered(playerGuid, playerGuid, apiToken)) {
            is ResultWrapper.Success -> {
                Result.Success(
                    user,
                    result.value,
                    result.value.realityCheckIntervalInMinutes
                )
            }
            is ResultWrapper.GenericError -> Result.IntervalError(result.error?.errorDescription)
            is ResultWrapper.NetworkError -> Result.NetworkError
        }
    }

    sealed class Result {
        class Success(
            val user: User,
            val amountWageredResponse: AmountWageredResponse,
            val realityCheckIntervalInMinutes: Long
        ) : Result()

        /**
         * error is null when the generic error has no error object or no description.
         */
        class IntervalError(val error: String?) : Result()
        object NetworkError : Result()
        object IllegalArguments : Result()
    }
}
