/*
 * Holds the two security questions and the user's answers as LiveData and submits them to the API
 * with the session cookie. A submission must have all four values and non-empty answers. A reply
 * with an alias becomes a User, and the RealityCheckGetter step runs next. Its success callback
 * stores the user, reports the login to AppsFlyer and publishes navigation. Any failure clears the
 * answers or resets loading and publishes an ErrorEvent. The questions and setJsessionId must be
 * set before onQuestionsAnswered is called.
 */
package com.privalix.androidnativermg.ui.fragment.securityquestions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.model.user.User
import com.privalix.androidnativermg.model.user.toUser
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.fragment.realitycheck.RealityCheckGetter
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.AppsFlyerEventTracker
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import kotlinx.coroutines.launch

abstract class SecurityQuestionsVM(
    private val dataService: ApplicationDataService,
    internal val apiService: ApiService
) : BaseViewModel(), RealityCheckGetter {

    val firstQuestion = MutableLiveData<String>()
    val secondQuestion = MutableLiveData<String>()
    val firstAnswer = MutableLiveData<String>()
    val secondAnswer = MutableLiveData<String>()
    /**
     * Starts empty and is sent as the cookie header "JSESSIONID=<value>". If setJsessionId is
     * never called, the header is just "JSESSIONID=".
     */
    internal var jSessionId = ""

    fun onQuestionsAnswered() {
        val firstQuestion = firstQuestion.value
        val firstAnswer = firstAnswer.value
        val secondQuestion = secondQuestion.value
        val secondAnswer = secondAnswer.value
        // isNullOrEmpty rejects both null and "". For example, firstAnswer "" takes the else
        // branch and publishes ERROR_ANSWER_BOTH_SECURITY_QUESTIONS. The explicit null checks
        // below let the local vals smart-cast to non-null String for the request map.
        val areAnswersFilled = !firstAnswer.isNullOrEmpty() && !secondAnswer.isNullOrEmpty()

        if (firstQuestion != null && firstAnswer != null && secondQuestion != null && secondAnswer != null && areAnswersFilled) {
            publish(HideKeyboardEvent())
            // Loading is shown before the coroutine starts. Every failure path below sets it back
            // to Normal. On success it stays Loading until a reality-check callback runs.
            loadingState.value = Loading

            viewModelScope.launch {
                val header = "JSESSIONID=$jSessionId"

                val params = hashMapOf(
                    "securityQuestionOne" to firstQuestion,
                    "securityAnswerOne" to firstAnswer,
                    "securityQuestionTwo" to secondQuestion,
                    "securityAnswerTwo" to secondAnswer,
                    "applicationType" to "native",
                    "deviceType" to "phone",
                    "operatingSystem" to "android"
                )

                val result = apiService.postSecurityQuestions(header, params)
                when (result) {
                    is ResultWrapper.Success -> {
                        // A successful HTTP reply with a null or empty alias still counts as a
                        // failure. The answers are cleared, and the server's error text is shown,
                        // or ERROR_LOGIN when there is none.
                        if (result.value.alias.isNullOrEmpty()) {
                            resetAnswers()
                            loadingState.value = Normal
                            if (result.value.error != null) {
                                publish(ErrorEvent(message = result.value.error!!))
                            } else {
                                publish(ErrorEvent(message = ErrorEventType.ERROR_LOGIN))
                            }
                        } else {
                            val user = result.value.toUser()
                            // Loading is left on here. The reality-check result arrives through
                            // the override callbacks below.
                            getRealityCheck(viewModelScope, apiService, user)
                        }
                    }
                    is ResultWrapper.GenericError -> {
                        resetAnswers()
                        loadingState.value = Normal
                        // If the error or its description is null, no event is published. Only the
                        // answers and loading state are reset.
                        result.error?.let {
                            it.errorDescription?.let { error ->
                                publish(ErrorEvent(message = error))
                            }
                        }
                    }
                    is ResultWrapper.NetworkError -> {
                        resetAnswers()
                        loadingState.value = Normal
                        publish(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
                    }
                }
            }
        } else {
            loadingState.value = Normal
            publish(ErrorEvent(message = ErrorEventType.ERROR_ANSWER_BOTH_SECURITY_QUESTIONS))
        }
    }

    override fun onRealityCheckIntervalSuccess(
        user: User,
        amountWageredResponse: AmountWageredResponse,
        realityCheckIntervalInMinutes: Long
    ) {
        // The interval is stored on the user before handleLogin, so the user saved in dataService
        // already carries it.
        dataService.amountWagered = amountWageredResponse
        user.realityCheckIntervalInMinutes = realityCheckIntervalInMinutes
        handleLogin(user)
    }

    override fun onRealityCheckIntervalError(error: String?) {
        loadingState.value = Normal
        // A null or empty error falls back to the ERROR_CREDENTIALS message.
        if (error.isNullOrEmpty()) {
            publish(ErrorEvent(message = ErrorEventType.ERROR_CREDENTIALS))
        } else {
            publish(ErrorEvent(message = error))
        }
    }

    override fun onRealityCheckIntervalNetworkError() {
        loadingState.value = Normal
        publish(ErrorEvent(message = ErrorEventType.ERROR_NO_INTERNET))
    }

    /**
     * Only the answers are cleared. The questions stay, so the same pair can be answered again.
     */
    internal fun resetAnswers() {
        firstAnswer.value = ""
        secondAnswer.value = ""
    }

    private fun handleLogin(user: User) {
        dataService.user = user
        // The AppsFlyer customer id is set from playerGuid before the login event is tracked.
        AppsFlyerLib.getInstance().setCustomerUserId(user.playerGuid)
        val playerId = user.playerId
        // If playerId is null, event tracking and messaging registration are skipped, but
        // navigation still happens.
        playerId?.let {
            AppsFlyerEventTracker.Builder().apply {
                addEvent("success", "true")
                addEvent("af_param_1", "true")
                addEvent("playerID", it)
            }.build().trackEvent("af_login")
            registerMessaging(it)
        }

        // The fragment handles this event by calling navigateToLogin.
        publish(NavigationEvent(Navigation.BASE_URL))
    }


    fun setFirstQuestion(securityQuestionFirst: String) {
        firstQuestion.value = securityQuestionFirst
    }

    fun setSecondQuestion(securityQuestionSecond: String) {
        secondQuestion.value = securityQuestionSecond
    }

    fun setJsessionId(jsessionid: String) {
        jSessionId = jsessionid
    }

    /**
     * A no-op by default. It receives the non-null playerId after a successful login.
     */
    open fun registerMessaging(playerId: String) {}
}
