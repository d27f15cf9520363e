// Stand-in for the PersistentCookieJar library's in-memory cookie cache
// (com.franmontiel.persistentcookiejar.cache), which no registry serves: only what the app and
// the stand-in PersistentCookieJar call. Written from those calls, not from the library's source.
//
// Holds at most one cookie per identity (name, domain, path; RFC 6265 5.3 step 11), the latest
// one given winning, in the order first added.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {

    private val cookies = LinkedHashMap<String, Cookie>()

    /** Adds [newCookies], each replacing a held cookie with the same name, domain and path. */
    @Synchronized
    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) cookies[identity(cookie)] = cookie
    }

    /** Drops the held cookies that share name, domain and path with one of [oldCookies]. */
    @Synchronized
    fun removeAll(oldCookies: Collection<Cookie>) {
        for (cookie in oldCookies) cookies.remove(identity(cookie))
    }

    /** A copy of the held cookies, safe to iterate while the cache changes. */
    @Synchronized
    fun snapshot(): List<Cookie> = cookies.values.toList()

    @Synchronized
    fun clear() {
        cookies.clear()
    }

    private fun identity(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"
}
