// Stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry serves: only the members this app calls. Written from the app's calls, not from the
// library's source.
//
// An OkHttp CookieJar: every live cookie is kept in memory (SetCookieCache); the persistent ones
// (those with an expiry) are also written to SharedPreferences (SharedPrefsCookiePersistor), so a
// new jar built on the same preferences starts with them. Expired cookies are dropped when met.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor,
) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    /**
     * A cookie replaces the stored one with the same name, domain and path. One that arrives
     * already expired (a server deleting it) removes that stored cookie. A session cookie
     * replacing a persistent one also takes it out of the preferences.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val now = System.currentTimeMillis()
        val (expired, live) = cookies.partition { it.expiresAt <= now }
        if (expired.isNotEmpty()) {
            cache.removeAll(expired)
            persistor.removeAll(expired)
        }
        cache.addAll(live)
        val (persistent, session) = live.partition { it.persistent }
        persistor.saveAll(persistent)
        persistor.removeAll(session)
    }

    /** The unexpired cookies that match [url] (domain, path, secure); expired ones are purged. */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = ArrayList<Cookie>()
        val matching = ArrayList<Cookie>()
        for (cookie in cache.snapshot()) {
            when {
                cookie.expiresAt <= now -> expired += cookie
                cookie.matches(url) -> matching += cookie
            }
        }
        if (expired.isNotEmpty()) {
            cache.removeAll(expired)
            persistor.removeAll(expired)
        }
        return matching
    }

    /** Forgets every cookie, in memory and in the preferences. */
    @Synchronized
    fun clear() {
        cache.clear()
        persistor.clear()
    }
}
