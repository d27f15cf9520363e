/*
 * Drives a login screen by holding the username, password and toggle state as LiveData, posting
 * the credentials with fixed device fields through ApiService.postLogin, and routing the typed
 * result. A LOGIN result with an alias goes to getRealityCheck, and its success override stores
 * the wager data and finishes the login. Security questions, auth tokens, errors and navigation
 * all leave as published events. The remembered username lives in ApplicationDataService and is
 * wired through a forever observer that is added in init and removed in onCleared. Subclasses hook
 * in through the open no-op methods.
 */
package com.privalix.androidnativermg.ui.fragment.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.event.LoginTokenEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.SecurityQuestionsEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.fragment.realitycheck.RealityCheckGetter
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.AppsFlyerEventTracker
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.utils.VersionUpdate
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import kotlinx.coroutines.launch

abstract class BaseLoginVM(
    private val dataService: ApplicationDataService,
    private val apiService: ApiService
) : BaseViewModel(), RealityCheckGetter {

    companion object {
        /**
         * Compared against LoginResponse.errorCode when the alias is empty, to send the response's
         * version through checkResponseAppVersion instead of handleError.
         */
        const val FORCE_UPDATE_CODE = "6"
    }

    /**
     * Kept as a field because the login finishes later in onRealityCheckIntervalSuccess, which has
     * no parameter for it and reads it from here.
     */
    protected var shouldCallLoginSuccess = false

    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val appVersion = Utils.getAppVersion()

    val shouldRememberUsername = MutableLiveData(false)

    open fun onRememberUsernameChange() { /* do nothing */
    }

    val isPasswordVisible = MutableLiveData(false)

    private val rememberUsernameObserver: Observer<Boolean>

    /**
     * isUsernameStored is a getter with no backing field, so reading it before its declaration
     * below is fine. A stored but empty username leaves the checkbox false.
     */
    init {
        if (isUsernameStored) {
            username.value = dataService.loadUsername()
            if (username.value.isNullOrEmpty().not()) {
                shouldRememberUsername.value = true
            }
        }

        // observeForever delivers the current value at once, so this runs during init. If the
        // store says a username exists but it loaded as null or empty, remember is false and the
        // stored name is removed straight away. onRememberUsernameChange also fires once here.
        rememberUsernameObserver = Observer { remember ->
            if (!remember && isUsernameStored) {
                dataService.removeUsername()
            }

            onRememberUsernameChange()
        }
        shouldRememberUsername.observeForever(rememberUsernameObserver)
    }

    val isUsernameStored: Boolean get() = dataService.isUsernameStored()

    /**
     * Validate username and password and then log in
     */
    fun onLoginClicked() {
        // Blank and null count alike. When both are missing, only the username error is shown,
        // because it is checked first.
        if (!username.value.isNullOrEmpty() && !password.value.isNullOrEmpty()) {
            performLoginAttempt(shouldCallLoginSuccess = true)
        } else {
            loadingState.value = Normal
            if (username.value.isNullOrEmpty()) {
                publish(ErrorEvent(message = ErrorEventType.ERROR_MISSING_USERNAME))
            } else {
                publish(ErrorEvent(message = ErrorEventType.ERROR_MISSING_PASSWORD))
            }
        }
    }

    /**
     * Logs in with the current username and password.
     */
    open fun performLoginAttempt(shouldCallLoginSuccess: Boolean) {
        // The parameter shadows the field, so the qualified this is needed to store it.
        this.shouldCallLoginSuccess = shouldCallLoginSuccess

        // No longer need the keyboard
        publish(HideKeyboardEvent())

        // Local snapshots shadow the LiveData properties, so the coroutine works on the values
        // from the moment of the click.
        val username: String? = username.value
        val password: String? = password.value
        // If either value is null, nothing is sent and the loading state is untouched. Only the
        // keyboard event has gone out.
        if (username != null && password != null) {
            loadingState.value = Loading
            viewModelScope.launch {
                val paramsMap = hashMapOf(
                    "map(username)" to username,
                    "map(password)" to password,
                    "map(appId)" to "YOUR_APP_ID",
                    "map(appPlatform)" to "android",
                    "map(appVersion)" to "4.1.10",
                    "applicationType" to "native",
                    "deviceType" to "phone",
                    "operatingSystem" to "android"
                )
                // The guid is added only when it is both non-null and non-empty.
                dataService.threatMetrix?.let { guid ->
                    if (guid.isNotEmpty()) {
                        paramsMap["ThreatMetrixGuid"] = guid
                    }
                }

                // The username is saved before the request, so it is kept even if the login then
                // fails.
                if (shouldRememberUsername.value == true) {
                    dataService.storeUsername(username)
                }

                when (val response = apiService.postLogin(paramsMap)) {
                    is ResultWrapper.Success -> {
                        // The cast on each branch relies on the type tag matching the concrete
                        // response subclass. Any other type leaves the loading state as it was.
                        when (response.value.type) {
                            LoginType.Type.LOGIN -> {
                                val loginResponse = response.value as LoginResponse
                                if (loginResponse.alias.isNullOrEmpty()) {
                                    loadingState.value = Normal
                                    // This is qualified to reach the LiveData, because the local
                                    // password shadows it. It clears the field after a rejected
                                    // login.
                                    this@BaseLoginVM.password.value = ""
                                    if (loginResponse.errorCode == FORCE_UPDATE_CODE) {
                                        checkResponseAppVersion(loginResponse.appVersion)
                                    } else {
                                        handleError(loginResponse)
                                    }
                                } else {
                                    // The alias marks a successful login. The flow continues
                                    // through the reality-check overrides below rather than here.
                                    getRealityCheck(viewModelScope, apiService, loginResponse.toUser())
                                }
                            }
                            LoginType.Type.SECURITY_QUESTIONS -> {
                                handleSecurityQuestions(response.value as LoginSecurityQuestions)
                            }
                            LoginType.Type.AUTH_TOKEN -> {
                                handleAuthToken(response.value as LoginAuthToken)
                            }
                            else -> {
                            }
                        }
                    }
                    is ResultWrapper.GenericError -> {
                        loadingState.value = Normal
                        // For example, a null error body or an empty description both fall back to
                        // the generic credentials message.
                        val errorMessage = response.error?.errorDescription
                        if (errorMessage.isNullOrEmpty()) {
                            publish(ErrorEvent(message = ErrorEventType.ERROR_CREDENTIALS))
                        } else {
                            publish(ErrorEvent(message = errorMessage))
                        }
                    }
                    is ResultWrapper.NetworkError -> {
                        loadingState.value = Normal
                        publish(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
                    }
                }
            }
        }
    }

    /**
     * Stores the user before running any hook, so onLoginSuccess and handleLogin can read it from
     * dataService.
     */
    protected open fun finishLogin(
        shouldCallLoginSuccess: Boolean,
        user: User,
        appVersion: String?
    ) {
        dataService.user = user
        if (shouldCallLoginSuccess) {
            onLoginSuccess()
        }
        handleLogin(user, appVersion)
    }

    open fun onLoginSuccess() { /* do nothing */
    }

    override fun onRealityCheckIntervalSuccess(
        user: User,
        amountWageredResponse: AmountWageredResponse,
        realityCheckIntervalInMinutes: Long
    ) {
        // Store the amount wagered
        dataService.amountWagered = amountWageredResponse

        // The interval is copied onto the user before finishLogin stores it.
        user.realityCheckIntervalInMinutes = realityCheckIntervalInMinutes

        // appVersion is null here, so checkResponseAppVersion takes its null branch and publishes
        // plain LOGIN navigation.
        this.finishLogin(
            shouldCallLoginSuccess = shouldCallLoginSuccess,
            user = user,
            appVersion = null
        )
    }

    override fun onRealityCheckIntervalError(error: String?) {
        loadingState.value = Normal
        if (error.isNullOrEmpty()) {
            publish(ErrorEvent(message = ErrorEventType.ERROR_CREDENTIALS))
        } else {
            publish(
                ErrorEvent(
                    message = error
                )
            )
        }
    }

    override fun onRealityCheckIntervalNetworkError() {
        loadingState.value = Normal
        publish(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
    }

    /*************************************************************************************
     * Navigation Events
     */
    fun onForgotPasswordClicked() {
        publish(NavigationEvent(navigation = Navigation.FORGOT_PASSWORD))
    }

    fun onCreateAccountClicked() {
        publish(NavigationEvent(navigation = Navigation.CREATE_ACCOUNT))
    }

    fun onCloseClicked() {
        publish(NavigationEvent(navigation = Navigation.CLOSE))
    }

    fun setPasswordVisibility() {
        // If the value were null, it would stay null. It starts as false, so in practice it flips.
        isPasswordVisible.value = isPasswordVisible.value?.not()
    }

    /*************************************************************************************
     * Handle Responses
     */
    fun handleError(error: LoginResponse) {
        if (error.error != null) {
            // The double-bang relies on the null check just above.
            publish(ErrorEvent(message = error.error!!))
        } else {
            publish(ErrorEvent(message = ErrorEventType.ERROR_CREDENTIALS))
        }
    }

    protected open fun handleSecurityQuestions(securityQuestions: LoginSecurityQuestions) {
        publish(SecurityQuestionsEvent(securityQuestions))
    }

    fun handleAuthToken(token: LoginAuthToken) {
        publish(LoginTokenEvent(token))
    }

    private fun handleLogin(user: User, appVersion: String?) {
        // The customer ID is set before the event is tracked, so the af_login event carries it.
        AppsFlyerLib.getInstance().setCustomerUserId(user.playerGuid)

        // Event tracking and messaging registration both need a player id and are skipped when it
        // is null.
        user.playerId?.let { playerId ->
            AppsFlyerEventTracker.Builder()
                .addEvent("success", "true")
                .addEvent("af_param_1", "true")
                .addEvent("playerID", playerId)
                .build()
                .trackEvent("af_login")

            registerMessaging(playerId)
        }

        checkResponseAppVersion(appVersion)
    }

    open fun registerMessaging(@Suppress("UNUSED_PARAMETER") playerId: String) {}

    fun checkResponseAppVersion(apiVersion: String?) {
        // The literal string "null" is treated as no version, so it falls through to LOGIN
        // navigation.
        if (apiVersion != null && apiVersion != "null") {
            val updateAvailable =
                Utils.compareAppVersion(apiVersion, appVersion.substringBefore(" "))
            // REQUIRED and OPTIONAL clear the loading state and send the update screen, with the
            // enum name as data. Any other result navigates to LOGIN without touching loading.
            when (updateAvailable) {
                VersionUpdate.REQUIRED -> {
                    loadingState.value = Normal
                    publish(
                        NavigationEvent(
                            navigation = Navigation.DOWNLOAD_NEW_APP,
                            data = VersionUpdate.REQUIRED.name
                        )
                    )
                }
                VersionUpdate.OPTIONAL -> {
                    loadingState.value = Normal
                    publish(
                        NavigationEvent(
                            navigation = Navigation.DOWNLOAD_NEW_APP,
                            data = VersionUpdate.OPTIONAL.name
                        )
                    )
                }
                else -> {
                    publish(NavigationEvent(navigation = Navigation.LOGIN))
                }
            }
        } else {
            publish(NavigationEvent(navigation = Navigation.LOGIN))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so the observer must be removed by hand when
        // the view model is cleared.
        shouldRememberUsername.removeObserver(rememberUsernameObserver)
    }
}
