/*
 * Drives a two-factor token dialog by posting the typed token with a stored session id and turning
 * the outcome into events and LiveData that the UI observes. On success the returned user is
 * stored in the shared data service and navigation is published. Every failure path clears the
 * token, returns loading to Normal and publishes an error event. setJsessionId has to be called
 * before either request, because both requests read the id when they build their header.
 */
package com.privalix.androidnativermg.ui.dialog.authtoken

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.AccountSuspendedEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.event.error.LoginTokenErrorEvent
import com.privalix.androidnativermg.event.error.RequestedNewTokenEvent
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import kotlinx.coroutines.launch

abstract class AuthTokenVM constructor(
    private val dataService: ApplicationDataService,
    internal val apiService: ApiService
) : BaseViewModel() {

    /**
     * Sent as a JSESSIONID cookie header by both requests; it changes only through setJsessionId.
     */
    private var jSessionId = ""
    val token = MutableLiveData<String>()
    val errorTokenMessage = MutableLiveData<String>()
    val isAnErrorMessageBackground = MutableLiveData(false)
    val isErrorTxtVisible = MutableLiveData(false)

    fun onTokenAdded() {
        // A null or empty token skips this block and reaches the invalid-token error at the end;
        // the return inside stops that fallback once a request has been launched.
        token.value?.let {
            if (it.isNotEmpty()) {
                publish(HideKeyboardEvent())
                // Loading is shown before the request. Each failure branch sets it back to Normal,
                // while the success branch leaves it as Loading because navigation follows.
                loadingState.value = Loading
                viewModelScope.launch {
                    val result = apiService.postAuthToken(
                        header = "JSESSIONID=${jSessionId}",
                        fields = hashMapOf(
                            "twoFactorAuthToken" to it,
                            "applicationType" to "native",
                            "deviceType" to "phone",
                            "operatingSystem" to "android"
                        )
                    )
                    when (result) {
                        is ResultWrapper.Success -> {
                            val jsessionId = result.value.jsessionid
                            // A Success wrapper is not enough for login: only a non-empty
                            // jsessionid in the body counts. Otherwise errorCode picks the event,
                            // so "9" publishes the expired-token event. A null or unlisted code
                            // publishes nothing, and only the token and loading are reset.
                            if (!jsessionId.isNullOrEmpty()) {
                                handleLogin(result.value.toUser())
                            } else {
                                resetToken()
                                loadingState.value = Normal
                                result.value.errorCode?.let { errorCode ->
                                        when (errorCode) {
                                            ERROR_TOKEN_EXPIRED ->
                                                publish(LoginTokenErrorEvent(ErrorEventType.ERROR_TOKEN_EXPIRED))
                                            ERROR_TOKEN_INVALID ->
                                                publish(LoginTokenErrorEvent(ErrorEventType.ERROR_TOKEN_INVALID))
                                            ERROR_ACCOUNT_SUSPENDED ->
                                                publish(AccountSuspendedEvent())
                                        }
                                    }
                                }
                            }
                        is ResultWrapper.GenericError -> {
                            resetToken()
                            loadingState.value = Normal
                            // If the error body or its description is null, no event is published.
                            result.error?.errorDescription?.let { error ->
                                publish(
                                    ErrorEvent(message = error)
                                )
                            }
                        }
                        is ResultWrapper.NetworkError -> {
                            resetToken()
                            loadingState.value = Normal
                            publish(LoginTokenErrorEvent(ErrorEventType.ERROR_NO_INTERNET))
                        }
                    }
                }
                // Prevents the fallback error below from firing after a request has started.
                return
            }
        }
        // Missing or empty token
        loadingState.value = Normal
        publish(ErrorEvent(message = ErrorEventType.ERROR_TOKEN_INVALID))
    }

    fun onRequestNewToken() {
        viewModelScope.launch {
            // Only Success is told apart. Any other result publishes the unrecognized error, and
            // this request never touches loadingState.
            when(apiService.postRequestNewToken(
                header = "JSESSIONID=${jSessionId}",
                fields = hashMapOf(
                    "applicationType" to "native",
                    "deviceType" to "phone",
                    "operatingSystem" to "android"
                )
            )) {
                is ResultWrapper.Success -> {
                    publish(RequestedNewTokenEvent())
                }
                else -> {
                    publish(ErrorEvent(message = ErrorEventType.ERROR_UNRECOGNIZED))
                }
            }
        }
    }

    internal fun resetToken() {
        token.value = ""
    }

    internal fun handleLogin(user: User) {
        // The user is stored before navigation is published.
        dataService.user = user
        publish(NavigationEvent(Navigation.BASE_URL))
    }

    fun setJsessionId(jsessionId: String) {
        jSessionId = jsessionId
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    open fun registerMessaging(playerId: String) {

    }

    /**
     * Feeds the three LiveData fields the dialog shows: visibility, text and whether the
     * background marks an error.
     */
    fun showMessage(message: String, isAnError: Boolean) {
        isErrorTxtVisible.value = true
        errorTokenMessage.value = message
        isAnErrorMessageBackground.value = isAnError
    }

    companion object {
        /**
         * Compared as strings against errorCode in the token response.
         */
        const val ERROR_TOKEN_EXPIRED = "9"
        const val ERROR_TOKEN_INVALID = "10"
        const val ERROR_ACCOUNT_SUSPENDED = "11"
    }

}
