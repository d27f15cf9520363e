/*
 * Drives a web view screen: it picks the page URL for each navigation request, keeps the web
 * view's cookies and the HTTP client's cookies in step around login, logout and session checks,
 * and routes URLs the page tries to open to native hooks that subclasses override. Cookie work
 * finishes in callbacks, and only those callbacks set the login state and publish the follow-up
 * URL through the abstract url LiveData. After a login, a reality-check job is scheduled through
 * WorkManager under one unique name. When that job succeeds, the amount wagered is fetched and a
 * navigation event is published.
 */
package com.privalix.androidnativermg.ui.fragment.webview.base

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.privalix.androidnativermg.BaseApp
import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.response.checksession.Status
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.WebViewNavigation
import com.privalix.androidnativermg.event.WebViewNavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.service.CookieService
import com.privalix.androidnativermg.session.SessionProvider
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.androidnativermg.utils.RealityCheckWorker
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.Loading
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.androidnativermg.view.loading.OnErrorAction
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class BaseWebVM(
    val cookieService: CookieService,
    private val apiService: ApiService,
    private val dataService: ApplicationDataService
) : BaseViewModel(), KoinComponent, WebVMContract {

    abstract val url: MutableLiveData<String>

    val sessionProvider: SessionProvider by inject()

    abstract val baseUrl: String

    /**
     * Read from the data service on each access, so it reflects clearDeepLink at once.
     */
    val deepLink: String?
        get() = dataService.getDeepLink()

    /**
     * Assigned only in startRealityCheck; reading it before the first call throws.
     */
    lateinit var realityCheckOneTimeRequest: OneTimeWorkRequest

    /**
     * Set by setUrl and consumed once by onPageFinished.
     */
    var shouldClearHistory: Boolean = false
    /**
     * While true, onPageStarted stops every load, and onPageFinished resets it.
     */
    var shouldStopLoadingPage: Boolean = false

    var isLoggedIn = false

    val webViewLoadingProgress = MutableLiveData<Int>()

    /**
     * clearHistory is stored before the branch, so it applies to whichever URL the branch finally
     * loads, including the one set later from a cookie callback.
     */
    open fun setUrl(navigation: Navigation, redirectUrl: String? = null, clearHistory: Boolean = false) {
        shouldClearHistory = clearHistory
        when (navigation) {
            Navigation.LOGIN -> login()
            // All cookies are removed before the base URL is loaded, and the URL is set only after
            // the removal callback runs.
            Navigation.SET_NAVIGATOR -> {
                if (cookieService.hasCookies()) {
                    cookieService.removeAllCookies {
                        navigateToLobby()
                    }
                } else {
                    navigateToLobby()
                }
            }
            // Without a redirect URL, this falls back to the same base-plus-query URL used by
            // navigateToLobby.
            Navigation.UNKNOWN_URL -> url.value = redirectUrl ?: "$baseUrl${dataService.urlQuery}"
            Navigation.HISTORY -> onHistoryUrlAction()
            Navigation.TERMS_AND_CONDITIONS -> url.value = "${baseUrl}terms-and-conditions.shtml"
            else -> onBaseUrlAction()
        }
    }

    open fun navigateToLobby() {
        url.value = "${baseUrl}${dataService.urlQuery}"
    }

    open fun onHistoryUrlAction() {
        url.value = "${baseUrl}account-history.shtml"
    }

    open fun onBaseUrlAction() {
        url.value = "$baseUrl${dataService.urlQuery}"
    }

    fun storePageBeforeAction(url: String?) {
        dataService.storedPageBeforeAction = url
    }

    fun storeNavigationEventBeforeAction(event: NavigationEvent) {
        dataService.storedNavigationEventBeforeAction = event
    }

    /**
     * shouldRemoveAllCookies chooses between clearing every cookie and only the session cookies.
     * Either way, cookies are synced from the HTTP client only after removal completes.
     */
    fun login(shouldRemoveAllCookies: Boolean = false) {
        if (cookieService.hasCookies()) {
            if (shouldRemoveAllCookies) {
                cookieService.removeAllCookies {
                    synchronizeCookiesAfterLogin()
                }
            } else {
                cookieService.removeSessionCookies {
                    synchronizeCookiesAfterLogin()
                }
            }
        } else {
            synchronizeCookiesAfterLogin()
        }
        // Called right away, without waiting for any cookie callback passed above.
        sessionProvider.startSession()
    }

    /**
     * Runs after cookies are copied into the web view. The session id, login flag and login time
     * are all set before onPostLoginAction and the reality check see them. For example, a user
     * interval of 30 minutes gives startRealityCheck a default of 1,800,000 ms.
     */
    private fun synchronizeCookiesAfterLogin(justRegistered: Boolean = false) =
        cookieService.syncCookiesFromHttpClientWithManager(baseUrl) {
            dataService.jSessionId = cookieService.getJsessionId(baseUrl)
            isLoggedIn = true
            dataService.timeUserLoggedIn = System.currentTimeMillis()
            onPostLoginAction(justRegistered)
            dataService.user?.realityCheckIntervalInMinutes?.let { interval ->
                startRealityCheck(TimeUnit.MINUTES.toMillis(interval))
            }
        }

    /**
     * The API logout call completes inside the coroutine before the stored page is dropped and the
     * session cookies are removed. stopRealityCheck runs right after the removal is requested,
     * without waiting for its callback.
     */
    open fun logout(shouldNavigateToLogout: Boolean = false) {
        viewModelScope.launch {
            apiService.logout()
            dataService.storedPageBeforeAction = null
            cookieService.removeSessionCookies {
                isLoggedIn = false
                if (shouldNavigateToLogout) {
                    url.value = "${baseUrl}logout.do"
                } else {
                    postLogoutAction()
                }
            }
            stopRealityCheck()
        }
    }

    open fun checkSession(justRegistered: Boolean = false) {
        loadingState.value = Loading
        // Cookies are copied from the web view to the HTTP client first, so the session id read
        // below and sent to the check is the web view's current one.
        cookieService.syncCookiesFromManagerWithHttpClient(baseUrl)
        viewModelScope.launch {
            val jSessionId = cookieService.getJsessionId(baseUrl)
            val response = apiService.getCheckSession(jSessionId)
            if (response is ResultWrapper.Success) {
                when (response.value.status) {
                    Status.LOGGED_IN -> {
                        // The user is stored before checkSessionLogged, so
                        // synchronizeCookiesAfterLogin can read the user's reality-check interval.
                        dataService.setUserFromCheckSession(response.value)
                        checkSessionLogged(justRegistered)
                    }
                    else -> checkSessionNotLogged()
                }
            } else {
                // The session check failed, so fall back to the lobby
                url.value = "$baseUrl${dataService.urlQuery}"
            }
        }
    }

    protected open fun checkSessionLogged(justRegistered: Boolean) {
        synchronizeCookiesAfterLogin(justRegistered)
    }

    protected open fun checkSessionNotLogged() {
        url.value = "$baseUrl${dataService.urlQuery}"
    }

    protected open fun onPostLoginAction(justRegistered: Boolean = false) {
        // postValue is used because this runs inside a cookie callback that may not be on the main
        // thread.
        url.postValue("$baseUrl${dataService.urlQuery}")
    }

    open fun showRealityCheck() {
        viewModelScope.launch {
            val playerGuid = dataService.user?.playerGuid
            val apiToken = dataService.user?.apiToken
            // Both values must be present; otherwise nothing is requested or shown.
            if(playerGuid == null || apiToken == null) return@launch
            val winWagers = apiService.getAmountWagered(playerGuid, playerGuid, apiToken)

            when (winWagers) {
                is ResultWrapper.Success -> {
                    dataService.amountWagered = winWagers.value
                    // The pending job is cancelled before the dialog event is published, so a new
                    // job starts only when startRealityCheck is called again.
                    stopRealityCheck()
                    publish(NavigationEvent(Navigation.REALITY_CHECK))
                }
                is ResultWrapper.GenericError -> {
                    // A 403 response goes to the inactivity logout hook; every other error is only
                    // logged.
                    if (winWagers.code == 403) postLogoutActionDueToInactivity()
                    Timber.e("Failed to get amount wagered")
                }
                is ResultWrapper.NetworkError -> Timber.e("Failed to get amount wagered")
            }
        }
    }

    /**
     * The default of 900000 ms equals 15 minutes.
     */
    fun startRealityCheck(defaultMillis: Long = 900000L) {
        Timber.e("Reality Check - initialized for $defaultMillis millis")
        // A stored interval on amountWagered wins over the argument. For example, a value of 20
        // gives 1,200,000 ms whatever defaultMillis is.
        val millis = dataService.amountWagered
            ?.realityCheckIntervalInMinutes?.let { interval -> TimeUnit.MINUTES.toMillis(interval) }
            ?: defaultMillis

        realityCheckOneTimeRequest =
            OneTimeWorkRequestBuilder<RealityCheckWorker>()
                .setInitialDelay(millis, TimeUnit.MILLISECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

        // REPLACE under a fixed name keeps at most one pending job, and the network constraint
        // delays it until a connection exists.
        WorkManager.getInstance(BaseApp.instance.applicationContext).enqueueUniqueWork(
            "RealityCheckWorker",
            ExistingWorkPolicy.REPLACE,
            realityCheckOneTimeRequest
        )

        // Each call moves the observer to the new request id. SUCCEEDED fetches the amount wagered
        // and may show the dialog; every other state is only logged.
        realityCheckObserved?.let { (liveData, observer) -> liveData.removeObserver(observer) }
        val liveData = WorkManager.getInstance(BaseApp.instance.applicationContext)
            .getWorkInfoByIdLiveData(realityCheckOneTimeRequest.id)
        val observer = Observer<WorkInfo?> { workInfo ->
            workInfo?.let {
                when (it.state) {
                    WorkInfo.State.SUCCEEDED -> showRealityCheck()
                    else -> Timber.e("RealityCheckWorkManager - ${it.state.name}")
                }
            }
        }
        realityCheckObserved = liveData to observer
        liveData.observeForever(observer)
    }

    /**
     * Holds the LiveData and observer pair, because observeForever is never removed automatically.
     */
    private var realityCheckObserved: Pair<LiveData<WorkInfo>, Observer<WorkInfo?>>? = null

    override fun onCleared() {
        super.onCleared()
        // Detaches the forever observer so it does not outlive the view model.
        realityCheckObserved?.let { (liveData, observer) -> liveData.removeObserver(observer) }
    }

    open fun stopRealityCheck() {
        WorkManager.getInstance(BaseApp.instance.applicationContext).cancelUniqueWork(
            "RealityCheckWorker"
        )
    }

    fun clearDeepLink(){
        dataService.clearDeepLink()
    }

    protected open fun postLogoutAction() {}

    open fun postLogoutActionDueToInactivity() {}

    open fun setLoadingVisibility(visibility: Boolean) {
        loadingState.value =  if (visibility) {
            Loading
        } else {
            Normal
        }
    }

    /**
     * postValue lets web view progress callbacks report from any thread.
     */
    override fun onProgressChanged(newProgress: Int) {
        webViewLoadingProgress.postValue(newProgress)
    }

    /**
     * Maps each error-screen action to a web view navigation event; any other action does nothing.
     */
    open val onReloadClicked: (OnErrorAction) -> Unit = { action ->
        when (action) {
            OnErrorAction.Home -> publish(WebViewNavigationEvent(WebViewNavigation.BASE_URL))
            OnErrorAction.Back -> publish(WebViewNavigationEvent(WebViewNavigation.BACK))
            OnErrorAction.Reload -> publish(WebViewNavigationEvent(WebViewNavigation.RELOAD))
            else -> Unit
        }
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?): Boolean {
        // Returning true tells the caller this load was stopped. The flag stays set until
        // onPageFinished.
        return if (shouldStopLoadingPage) {
            view?.stopLoading()
            true
        } else {
            // The loading state is shown only for pages under baseUrl.
            if (url.contains(baseUrl)) {
                setLoadingVisibility(true)
            }
            false
        }
    }

    override fun onPageFinished(view: WebView?, url: String?): Boolean {
        // History is cleared after the load finishes, so back navigation cannot return to pages
        // before this URL.
        if (shouldClearHistory) {
            shouldClearHistory = false
            view?.clearHistory()
        }
        return if (shouldStopLoadingPage) {
            shouldStopLoadingPage = false
            true
        } else {
            setLoadingVisibility(false)
            false
        }
    }

    /**
     * The checks run in order and the first match wins, so a URL containing both "airbridge" and
     * "login" is handled as airbridge. The method returns true when the URL was handled here, and
     * false to let the web view handle it.
     */
    override fun doesUrlContainKeyword(webView: WebView, newUrl: String): Boolean {
        when {
            newUrl.contains("ThreatMetrix") -> handleThreatMetrix()
            newUrl.contains("airbridge") -> handleAirbridge(newUrl)
            newUrl.contains("login") -> {
                // For example, a URL ending "login?launchId=abc" stores baseUrl +
                // "abc/playGame.do?launch=real" as the page to return to after login.
                if (newUrl.contains("launchId=")) {
                    storePageBeforeAction("${baseUrl + newUrl.substringAfter("launchId=")}/playGame.do?launch=real")
                } else {
                    storePageBeforeAction(webView.url)
                }
                nativeLoginAction()
            }
            // When not logged in, returning false lets the web view load the logout URL itself.
            newUrl.contains("logout") -> if (isLoggedIn) logout(true) else return false
            newUrl.contains("duplicate-session.shtml") -> {
                duplicateSession()
                return false
            }
            newUrl.contains("mailto:") -> publish(NavigationEvent(Navigation.OPEN_EMAIL, newUrl))
            // Only the text after the first "tel:" is passed on; for example, "tel:123" becomes
            // "123".
            newUrl.contains("tel:") -> publish(NavigationEvent(Navigation.OPEN_PHONE, newUrl.substringAfter("tel:")))
            Utils.isUrlTracked(newUrl) -> {
                urlTracked(newUrl)
                return false
            }
            else -> {
                webViewLoadUrl(webView, newUrl)
            }
        }
        return true
    }

    open fun handleThreatMetrix() {}

    /** Hook for a url that matched none of the handled keywords. */
    open fun webViewLoadUrl(webView: WebView, newUrl: String) {}

    open fun urlTracked(trackedUrl: String) {}

    open fun handleAirbridge(airbridge: String) {}

    /** The JSON command after the first ':' of an airbridge message, or null when it is not a JSON object. */
    protected fun airbridgeCommand(airbridge: String): JSONObject? = try {
        // substringAfter returns the whole string when there is no ':', so such input is parsed as
        // a JSON object as is.
        JSONObject(airbridge.substringAfter(":"))
    } catch (e: JSONException) {
        null
    }

    /**
     * Only clears the login flag; cookies and the reality check are left untouched.
     */
    open fun duplicateSession() {
        isLoggedIn = false
    }

    open fun nativeLoginAction() {
        publish(NavigationEvent(Navigation.LOGIN))
    }

    open fun nonNativeLoginAction() {
    }
}
