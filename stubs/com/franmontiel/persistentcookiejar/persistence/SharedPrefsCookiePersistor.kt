// Stand-in for the PersistentCookieJar library's SharedPreferences cookie store
// (com.franmontiel.persistentcookiejar.persistence), which no registry serves: only what the app
// and the stand-in PersistentCookieJar call. Written from those calls, not from the library's
// source.
//
// Each cookie is one entry of the preferences file "CookiePersistence": key
// "<name>|<domain>|<path>", value a JSON object with the cookie's fields, from which
// okhttp3.Cookie.Builder rebuilds it.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import org.json.JSONException
import org.json.JSONObject

class SharedPrefsCookiePersistor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Every stored cookie; entries that cannot be read back are removed. */
    @Synchronized
    fun loadAll(): List<Cookie> {
        val cookies = ArrayList<Cookie>()
        val unreadable = ArrayList<String>()
        for ((key, value) in prefs.all) {
            val cookie = (value as? String)?.let(::decode)
            if (cookie != null) cookies += cookie else unreadable += key
        }
        if (unreadable.isNotEmpty()) {
            prefs.edit().apply { unreadable.forEach { remove(it) } }.apply()
        }
        return cookies
    }

    @Synchronized
    fun saveAll(cookies: Collection<Cookie>) {
        if (cookies.isEmpty()) return
        val editor = prefs.edit()
        for (cookie in cookies) editor.putString(identity(cookie), encode(cookie))
        editor.apply()
    }

    @Synchronized
    fun removeAll(cookies: Collection<Cookie>) {
        if (cookies.isEmpty()) return
        val editor = prefs.edit()
        for (cookie in cookies) editor.remove(identity(cookie))
        editor.apply()
    }

    @Synchronized
    fun clear() {
        prefs.edit().clear().apply()
    }

    private fun identity(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"

    private fun encode(cookie: Cookie): String = JSONObject()
        .put("name", cookie.name)
        .put("value", cookie.value)
        .put("expiresAt", cookie.expiresAt)
        .put("domain", cookie.domain)
        .put("path", cookie.path)
        .put("secure", cookie.secure)
        .put("httpOnly", cookie.httpOnly)
        .put("hostOnly", cookie.hostOnly)
        .toString()

    private fun decode(text: String): Cookie? = try {
        val json = JSONObject(text)
        val domain = json.getString("domain")
        Cookie.Builder()
            .name(json.getString("name"))
            .value(json.getString("value"))
            .expiresAt(json.getLong("expiresAt"))
            .path(json.getString("path"))
            .apply {
                if (json.getBoolean("hostOnly")) hostOnlyDomain(domain) else domain(domain)
                if (json.getBoolean("secure")) secure()
                if (json.getBoolean("httpOnly")) httpOnly()
            }
            .build()
    } catch (e: JSONException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        const val PREFS_NAME = "CookiePersistence"
    }
}
