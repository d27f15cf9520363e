package com.privalix.androidnativermg.ui.fragment.realitycheck

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetch data about reality check from backend and acts properly.
 *
 * It also handles errors.
 */
@Deprecated(
    "Use {@link com.privalix.androidnativermg.ui.fragment.realitycheck.RealityCheckGetterUseCase} instead",
)
interface RealityCheckGetter
{

    /**
     * Call [onRealityCheckIntervalSuccess], [onRealityCheckIntervalError]
     * or [onRealityCheckIntervalNetworkError] depending on result.
     */
    fun getRealityCheck(
        scope: CoroutineScope,
        apiService: ApiService,
        user: User,
    )
    {
        val playerGuid = user.playerGuid
        val apiToken = user.apiToken
        // Without both a player GUID and an API token, no request is made and no callback is
        // called.
        if (playerGuid == null || apiToken == null)
            return

        // getRealityCheck returns before the request finishes; results arrive only through the
        // callbacks, from the coroutine launched in the given scope.
        scope.launch {
            val result: ResultWrapper<AmountWageredResponse> =
                apiService.getAmountWagered(playerGuid, playerGuid, apiToken)

            // Exactly one callback runs per request. A generic error may carry no error body, so
            // the description passed on can be null.
            when (result) {
                is ResultWrapper.Success -> {
                    // The interval is passed alongside the response it was read from.
                    onRealityCheckIntervalSuccess(
                        user,
                        result.value,
                        result.value.realityCheckIntervalInMinutes,
                    )
                }
                is ResultWrapper.GenericError -> onRealityCheckIntervalError(
                    result.error?.errorDescription
                )
                is ResultWrapper.NetworkError -> onRealityCheckIntervalNetworkError()
            }
        }
    }


    /**
     * Called when response from backend arrives with information about the time interval.
     * @param user what user this reality check is for
     * @param amountWageredResponse information
     * @param realityCheckIntervalInMinutes time interval in minutes
     */
    fun onRealityCheckIntervalSuccess(
        user: User,
        amountWageredResponse: AmountWageredResponse,
        realityCheckIntervalInMinutes: Long,
    )

    /**
     * Called when an error occurs during processing.
     * @param error description
     */
    fun onRealityCheckIntervalError(
        error: String?,
    )

    /**
     * Called on network error.
     */
    fun onRealityCheckIntervalNetworkError()
}
