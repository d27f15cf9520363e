/*
 * Decides where the app goes after the splash screen, based on location and build type.
 * checkLocation gets the current country and continues to showNextScreen only when it matches
 * COUNTRY_AVAILABLE. Otherwise it puts an error with a Reload action into loadingState.
 * showNextScreen loads remote config and then publishes the navigation event. onReloadClicked
 * answers that Reload action by showing loading again and publishing a permission request. All
 * three paths write the loadingState inherited from SplashVM.
 */
package com.privalix.cordish.real.pa.ui.fragment.splash

import androidx.lifecycle.viewModelScope
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.permission.RequestPermissionEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.fragment.splash.SplashVM
import com.privalix.androidnativermg.usecases.ReverseGeoCodingResponse
import com.privalix.androidnativermg.usecases.ReverseGeoCodingUseCase
import com.privalix.androidnativermg.utils.EnvironmentProvider
import com.privalix.androidnativermg.view.loading.CustomThrowable
import com.privalix.androidnativermg.view.loading.CustomThrowableType
import com.privalix.androidnativermg.view.loading.Error
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.OnErrorAction
import com.privalix.cordish.real.pa.usecases.RemoteConfigUseCase
import kotlinx.coroutines.launch

class CordishSplashVM(
    dataService: ApplicationDataService,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val reverseGeoCodingUseCase: ReverseGeoCodingUseCase,
    private val environmentProvider: EnvironmentProvider
) : SplashVM(
    dataService
) {
    override fun showNextScreen() {
        viewModelScope.launch {
            loadingState.value = Loading
            val responseRemoteConfig = remoteConfigUseCase.init()
            // Success and Failed both let navigation go ahead. Any other result publishes nothing,
            // so loadingState stays at Loading.
            if (responseRemoteConfig is RemoteConfigUseCase.Result.Success
                || responseRemoteConfig == RemoteConfigUseCase.Result.Failed
            ) {
                // Only builds that are neither debug nor QA go straight to BASE_URL. Debug and QA
                // builds first show the environment chooser.
                if (!environmentProvider.isDebug() && !environmentProvider.isQA()) {
                    publish(NavigationEvent(Navigation.BASE_URL))
                } else {
                    publish(NavigationEvent(Navigation.ENVIRONMENT_DIALOG))
                }
            }
        }
    }

    fun checkLocation() {
        viewModelScope.launch {
            val response = reverseGeoCodingUseCase.getCurrentLocation()
            // Response types other than Success and NotFound fall to the empty branch, which
            // leaves loadingState unchanged.
            when (response) {
                is ReverseGeoCodingResponse.Success -> {
                    // This is an exact, case-sensitive string match: "United States" continues,
                    // while "united states" or "USA" takes the error path.
                    if(response.country == COUNTRY_AVAILABLE) {
                        showNextScreen()
                    } else {
                        locationFailed()
                    }
                }
                is ReverseGeoCodingResponse.NotFound -> {
                    locationFailed()
                }
                else -> {}
            }
        }
    }

    private fun locationFailed() {
        // The Reload action set here is the value that onReloadClicked checks to restart the flow.
        loadingState.value = Error(
            throwable = CustomThrowable(CustomThrowableType.ERROR_LOCATION_RETRY),
            errorAction = OnErrorAction.Reload
        )
    }

    /**
     * Kept as a function-typed property so it can be passed directly as the error view's callback.
     * Actions other than Reload are ignored.
     */
    val onReloadClicked: (OnErrorAction) -> Unit = {
        when (it) {
            OnErrorAction.Reload -> {
                loadingState.value = Loading
                publish(RequestPermissionEvent())
            }

            else -> Unit
        }
    }

    companion object {
        const val COUNTRY_AVAILABLE: String = "United States"
    }
}
