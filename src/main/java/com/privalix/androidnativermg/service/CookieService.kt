/*
 * Keeps cookies in step between an OkHttp persistent cookie jar and the WebView CookieManager,
 * copying them either way and reading single values such as session and token cookies. Copies into
 * the CookieManager run on the main dispatcher and set cookies one at a time, waiting for each
 * setCookie callback. Token and session getters look in one store first and then the other, and
 * return an empty string when no value is found. Methods that take a handler call it with null on
 * success or with the coroutine's failure.
 */
package com.privalix.androidnativermg.service

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CookieService(
    private val persistentCookieJar: PersistentCookieJar,
    private val cookieManager : CookieManager,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
){

    fun hasCookies(): Boolean = cookieManager.hasCookies()

    fun removeSessionCookies(callback: ValueCallback<Boolean>){
        cookieManager.removeSessionCookies(callback)
    }

    fun removeAllCookies(callback: ValueCallback<Boolean>){
        cookieManager.removeAllCookies(callback)
    }
    fun removeHttpClientCookies(){
        persistentCookieJar.clear()
    }

    //Copiar todas las cookies del cliente HTTP al CookieManager
    fun syncCookiesFromHttpClientWithManager(baseUrl: String, handler: (Throwable?) -> Unit){

        // Each call creates a new scope that is tied to no lifecycle. invokeOnCompletion passes
        // the handler null when the copy finishes normally, or the exception or cancellation cause
        // otherwise.
        CoroutineScope(coroutineDispatcherProvider.main).launch {
            //Cargamos las cookies de HTTP en el CookieManager
            loadCookies(baseUrl)
        }.invokeOnCompletion(handler)

    }

    suspend fun syncCookiesFromHttpClientWithManager(baseUrl: String) {
        // This suspending variant lets the caller await the copy. It uses the same main dispatcher
        // as the handler variant.
        withContext(coroutineDispatcherProvider.main) {
            loadCookies(baseUrl)
        }
    }

    private suspend fun loadCookies(baseUrl: String){
        // An unparseable baseUrl yields null, so nothing is copied and no flush happens.
        baseUrl.toHttpUrlOrNull()?.let { url ->
            persistentCookieJar
                .loadForRequest(url).forEach { setCookie(it) }

            // flush runs only after every setCookie call has been awaited, so it writes the
            // complete set to storage.
            cookieManager.flush()
        }
    }

    // setCookie is an async method, use that method in a suspend fun.
    private suspend fun setCookie(cookie: Cookie): Boolean {
        // The coroutine resumes with the callback's Boolean, which orders the writes. Only
        // name=value is written, with the cookie's domain used as the url, so path, expiry and
        // secure flags are dropped.
        return suspendCoroutine { continuation ->
            cookieManager.setCookie(
                cookie.domain,
                "${cookie.name}=${cookie.value}"
            ) { continuation.resume(it) }
        }
    }

    //Copiar todas las cookies del CookieManagerWH al cliente HTTP
    fun syncCookiesFromManagerWithHttpClient(url : String){

        // getCookie returns a header string such as "a=1; b=2". It is split on ";" and each part
        // is parsed against the url, and parts that fail to parse are dropped.
        if(cookieManager.getCookie(url)!=null){
            url.toHttpUrlOrNull()?.let { httpUrl ->
                persistentCookieJar.saveFromResponse(
                    httpUrl,
                    cookieManager.getCookie(url).split(";").mapNotNull { Cookie.parse(httpUrl, it) })
            }
        }
    }

    fun getJsessionId(url : String) : String {

        val httpUrl =url.toHttpUrlOrNull()

        // The jar is checked first, matching the name case-insensitively.
        httpUrl?.let { toUrl ->

            with(persistentCookieJar.loadForRequest(toUrl)){
                this.forEach {
                    if(it.name.equals("JSESSIONID",true)){
                        return "${it.name}=${it.value}"
                    }
                }
            }
        }

        // The fallback takes the text between "JSESSIONID=" and the next ";". For example, "x=1;
        // JSESSIONID=abc; y=2" gives "JSESSIONID=abc". A null cookie string gives "".
        return cookieManager.getCookie(url)?.let {
            "JSESSIONID="+it.substringAfter("JSESSIONID=").substringBefore(";")
        } ?: ""
    }

    fun isUserRegistered(url : String, cookieRegistrationName : String) : Boolean {

        if (cookieManager.hasCookies()) {
            val cookie = cookieManager.getCookie(url)

            cookie?.let {
                if (it.contains(cookieRegistrationName)) {
                    // With name "reg" and cookie "reg=true; a=b", this yields "true" and so true.
                    // Any other text gives false.
                    val registered = it.substringAfter("$cookieRegistrationName=").substringBefore(";")

                    return registered.toBoolean()
                }
            }

        }

        return false
    }

    fun getXauthToken(url : String) : String {

        // The CookieManager value is used whenever it holds an X-Auth-Token for the url; else the
        // jar is consulted.
        return cookieManager.getCookie(url)?.takeIf { it.contains("X-Auth-Token=") }?.let {
            it.substringAfter("X-Auth-Token=").substringBefore(";")
        } ?: (
            url.toHttpUrlOrNull()?.let {
                // The jar fallback matches the name case-insensitively, while the CookieManager
                // check above is case-sensitive.
                persistentCookieJar.loadForRequest(it).firstOrNull { cookie -> cookie.name.equals("X-Auth-Token",true) }?.value
        } ?: "")

    }

    fun getXloginToken(url : String) : String {


        return cookieManager.getCookie(url)?.takeIf { it.contains("X-Login-Token=") }?.let {
            it.substringAfter("X-Login-Token=").substringBefore(";")
        } ?: (
            url.toHttpUrlOrNull()?.let {
                persistentCookieJar.loadForRequest(it).firstOrNull{ cookie -> cookie.name.equals("X-Login-Token",true) }?.value

        }?: "")


    }

    fun syncCookieManagerWithNewTokens(baseUrl : String, domain: String, loginToken: String, authToken: String, handler: (Throwable?) -> Unit){

        val cookies = mutableListOf<Cookie>()

        baseUrl.toHttpUrlOrNull()?.let { httpUrl ->

            cookieManager.getCookie(domain).orEmpty().split(";")
                .mapNotNull {
                    Cookie.parse(
                        httpUrl,
                        it
                    )
                }.let {

                    cookies.addAll(it)
                }
        }

        // Only the first X-Login-Token is removed, using a case-sensitive match.
        for(i in 0 until cookies.size){

            if(cookies.get(i).name.equals("X-Login-Token"))
            {
                // The break is needed because removeAt shrinks the list while the loop range stays
                // fixed.
                cookies.removeAt(i)
                break;
            }
        }

        for(i in 0 until cookies.size){

            if(cookies.get(i).name.equals("X-Auth-Token"))
            {
                cookies.removeAt(i)
                break;
            }
        }

        baseUrl.toHttpUrlOrNull()?.let { httpUrl ->

            Cookie.parse(httpUrl, "X-Login-Token=$loginToken")?.let{
                cookies.add(it)
            }
        }

        baseUrl.toHttpUrlOrNull()?.let { httpUrl ->

            Cookie.parse(httpUrl, "X-Auth-Token=$authToken")?.let{
                cookies.add(it)
            }
        }

        // The rewrite starts only in the removal callback, so the cleared store receives just the
        // rebuilt list. The handler runs after every setCookie has resumed.
        cookieManager.removeAllCookies {

            CoroutineScope(coroutineDispatcherProvider.main).launch {
                cookies.forEach {

                    // Each cookie was parsed against baseUrl, so its domain, and therefore where
                    // it is written, is baseUrl's host.
                    setCookie(it)
                }

            }.invokeOnCompletion(handler)

        }

    }

    fun addCookie(url : String, cookie : String) {
        Timber.i("Set Cookie: $url")
        // This is called without a callback, so nothing waits for the write to finish.
        cookieManager.setCookie(url, cookie)
    }

    //Elimina todas las cookies del CookieManagerWH y vuelve a cargar las del cliente HTTP
    fun removeAllCookiesAndSyncHttpWithManager(url : String, completionHandler: (Throwable?) -> Unit) {

        // The reload starts only once removal has completed, so the pending clear cannot wipe the
        // reloaded cookies.
        removeAllCookies{
            syncCookiesFromHttpClientWithManager(url, completionHandler)
        }
    }

}
