// Stand-in for the operator's server (the gaming platform behind ApplicationDataService.baseUrl),
// which cannot be had here. A small HTTP server on 127.0.0.1 and a free port (the JDK's
// HttpServer) answering the endpoints the app calls, in the formats the app parses: the XML of
// mobileLogon.do and its siblings, JSON, and the GeoComply CSV. It keeps a few players and their
// sessions; every answer follows from what it is sent. Tests and RunApp start it and point
// ApplicationDataService.baseUrl at baseUrl.
package standin.operator

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class OperatorServer(val players: List<Player> = defaultPlayers()) {

    class Player(
        val username: String,
        val password: String,
        val alias: String,
        val playerGuid: String,
        val playerId: Int,
        /** Question to answer; empty when the player has none. */
        val securityQuestions: Map<String, String> = emptyMap(),
        val twoFactor: Boolean = false,
        val suspended: Boolean = false,
        val realityCheckIntervalMinutes: Long = 60,
        var amountWagered: Double = 0.0,
    )

    private class Session(val id: String, val player: Player) {
        var loggedIn = false
        var token: String? = null
        val oldTokens = mutableSetOf<String>()
        val apiToken = UUID.randomUUID().toString()
        var startedAt = 0L
        var locationValidUntil = 0L
    }

    /** A region's licences and the area where its players may be (degrees). */
    class Region(val south: Double, val west: Double, val north: Double, val east: Double)

    val regions = mutableMapOf("cordish" to Region(39.72, -80.52, 42.27, -74.69))

    /** How long a fresh licence lasts, and after a passed location check, minutes to the next. */
    var licenceLifetimeMillis = TimeUnit.HOURS.toMillis(1)
    var recheckMinutes = 15L

    private val sessions = ConcurrentHashMap<String, Session>()
    private val licences = ConcurrentHashMap<String, String>()
    private val tokensSent = ConcurrentHashMap<String, String>()
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The two-factor token last mailed to [username], as the player would read it. */
    fun tokenSentTo(username: String): String? = tokensSent[username]

    /** Makes the licences the server has handed out stale, as after their lifetime. */
    fun expireLicences() {
        licences.replaceAll { region, _ -> licence(region, System.currentTimeMillis() - 1) }
    }

    fun start(): OperatorServer {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, "text/plain", e.toString())
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val form = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        when {
            path == "mobileLogon.do" -> logon(exchange, form)
            path == "mobileSubmitSecurityQuestions.do" -> securityAnswers(exchange, form)
            path == "mobileSubmitTwoFactorAuthToken.do" -> submitToken(exchange, form)
            path == "mobileGenerateTwoFactorAuthToken.do" -> newToken(exchange)
            path == "checksession.do" -> checkSession(exchange)
            path == "logout.do" -> {
                session(exchange)?.let { sessions.remove(it.id) }
                reply(exchange, 200, "text/html", "<html><body>You are logged out.</body></html>")
            }
            path.startsWith("api/reality-check/players/") -> realityCheck(exchange, path.substringAfterLast('/'))
            path == "geocomply/service/check" -> geoCheck(exchange, form)
            path.startsWith("geocomply/service/license") -> {
                val region = path.substringAfter("license").trimStart('/')
                val licence = licences.getOrPut(region) { licence(region) }
                if (region in regions) reply(exchange, 200, "text/plain", licence) else reply(exchange, 404, "text/plain", "")
            }
            path.startsWith("geocomply/service/newlicense") -> {
                val region = path.substringAfter("newlicense").trimStart('/')
                if (region !in regions) return reply(exchange, 404, "text/plain", "")
                reply(exchange, 200, "text/plain", licence(region).also { licences[region] = it })
            }
            path == "geocomply/service/submit" -> geoSubmit(exchange, form)
            else -> reply(exchange, 404, "text/plain", "Not found: $path")
        }
    }

    private fun logon(exchange: HttpExchange, form: Map<String, String>) {
        val player = players.find { it.username == form["map(username)"] }
        when {
            player == null || player.password != form["map(password)"] ->
                xml(exchange, "login", "error" to "Invalid username or password.", "errorCode" to "1")
            player.suspended -> xml(exchange, "login", "error" to "Your account is currently suspended.", "errorCode" to "11")
            player.securityQuestions.isNotEmpty() -> {
                val session = newSession(exchange, player)
                val questions = player.securityQuestions.keys.toList()
                xml(exchange, "securityQuestion", "jsessionid" to session.id,
                    "securityQuestionOne" to questions[0], "securityQuestionTwo" to questions[1])
            }
            player.twoFactor && form["map(strongAuth)"] == "TWO_FACT_TOKEN_AUTH" -> {
                val session = newSession(exchange, player)
                mailToken(session)
                xml(exchange, "twoFactorTokenAuth", "jsessionid" to session.id, "twoFactorTokenAuthEnabled" to "true")
            }
            else -> loggedIn(exchange, newSession(exchange, player))
        }
    }

    private fun securityAnswers(exchange: HttpExchange, form: Map<String, String>) {
        val session = session(exchange) ?: return reply(exchange, 401, "text/plain", "")
        val answered = listOf("One", "Two").all { n ->
            session.player.securityQuestions[form["securityQuestion$n"]].equals(form["securityAnswer$n"]?.trim(), ignoreCase = true)
        }
        if (answered) {
            loggedIn(exchange, session)
        } else {
            xml(exchange, "login", "error" to "The answers to your security questions are incorrect.", "errorCode" to "8")
        }
    }

    private fun submitToken(exchange: HttpExchange, form: Map<String, String>) {
        val session = session(exchange) ?: return reply(exchange, 401, "text/plain", "")
        val token = form["twoFactorAuthToken"]
        when {
            session.player.suspended -> xml(exchange, "twoFactorTokenAuth", "errorCode" to "11")
            token != null && token == session.token -> {
                session.loggedIn = true
                session.startedAt = System.currentTimeMillis()
                xml(exchange, "twoFactorTokenAuth", "jsessionid" to session.id)
            }
            token in session.oldTokens -> xml(exchange, "twoFactorTokenAuth", "errorCode" to "9")
            else -> xml(exchange, "twoFactorTokenAuth", "errorCode" to "10")
        }
    }

    private fun newToken(exchange: HttpExchange) {
        val session = session(exchange)?.takeIf { it.token != null } ?: return reply(exchange, 401, "text/plain", "")
        mailToken(session)
        xml(exchange, "twoFactorTokenAuth", "twoFactorTokenAuthEnabled" to "true")
    }

    private fun checkSession(exchange: HttpExchange) {
        val session = session(exchange)?.takeIf { it.loggedIn }
            ?: return json(exchange, 200, mapOf("status" to "NOT_LOGGED_IN"))
        val player = session.player
        json(exchange, 200, mapOf(
            "status" to "LOGGED_IN", "alias" to player.alias, "playerGuid" to player.playerGuid,
            "playerId" to player.playerId, "sessionId" to sessions.keys.indexOf(session.id) + 1,
            "token" to session.apiToken, "currency" to "USD", "lastLogin" to session.startedAt,
            "currentSessionTimeMillis" to System.currentTimeMillis() - session.startedAt,
        ))
    }

    private fun realityCheck(exchange: HttpExchange, playerGuid: String) {
        val session = sessions.values.find {
            it.loggedIn && it.player.playerGuid == playerGuid &&
                it.apiToken == exchange.requestHeaders.getFirst("gan-api-token")
        } ?: return json(exchange, 403, mapOf("error" to "Session expired"))
        val seconds = (System.currentTimeMillis() - session.startedAt) / 1000
        json(exchange, 200, mapOf(
            "realityCheckInterval" to session.player.realityCheckIntervalMinutes,
            "amountWagered" to session.player.amountWagered,
            "sessionTimeMinutes" to seconds / 60, "sessionTimeSeconds" to seconds,
            "serverTime" to System.currentTimeMillis(),
        ))
    }

    /** "submit needed,minutes left": a submit is needed unless a passed check is still valid. */
    private fun geoCheck(exchange: HttpExchange, form: Map<String, String>) {
        val session = sessions.values.find { it.loggedIn && it.player.alias == form["key"] }
            ?: return reply(exchange, 401, "text/plain", "")
        val left = session.locationValidUntil - System.currentTimeMillis()
        reply(exchange, 200, "text/plain",
            if (left > 0) "false,${TimeUnit.MILLISECONDS.toMinutes(left)}" else "true,0")
    }

    /** "passed,minutes to next check,header,message": the device's location must lie in the region. */
    private fun geoSubmit(exchange: HttpExchange, form: Map<String, String>) {
        val session = sessions.values.find { it.loggedIn && it.player.alias == form["alias"] }
            ?: return reply(exchange, 401, "text/plain", "")
        val data = (form["geoLocationData"] ?: "").split(";").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val region = regions[form["region"]]
        val latitude = data["latitude"]?.toDoubleOrNull()
        val longitude = data["longitude"]?.toDoubleOrNull()
        val inside = region != null && data["region"] == form["region"] && latitude != null && longitude != null &&
            latitude in region.south..region.north && longitude in region.west..region.east
        if (inside) {
            session.locationValidUntil = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(recheckMinutes)
            reply(exchange, 200, "text/plain", "true,$recheckMinutes,Location verified,${UUID.randomUUID()}")
        } else {
            session.locationValidUntil = 0
            val message = URLEncoder.encode("You are outside the permitted area.", "UTF-8")
            reply(exchange, 200, "text/plain", "false,0,Location not verified,$message")
        }
    }

    private fun loggedIn(exchange: HttpExchange, session: Session) {
        session.loggedIn = true
        session.startedAt = System.currentTimeMillis()
        val player = session.player
        xml(exchange, "login", "alias" to player.alias, "playerGuid" to player.playerGuid,
            "playerId" to player.playerId.toString(), "jsessionid" to session.id, "apiToken" to session.apiToken,
            "realityCheckInterval" to player.realityCheckIntervalMinutes.toString())
    }

    private fun newSession(exchange: HttpExchange, player: Player): Session {
        val session = Session(UUID.randomUUID().toString().replace("-", "").uppercase(), player)
        sessions[session.id] = session
        exchange.responseHeaders.add("Set-Cookie", "JSESSIONID=${session.id}; Path=/")
        return session
    }

    private fun mailToken(session: Session) {
        session.token?.let { session.oldTokens += it }
        session.token = (100000..999999).random().toString()
        tokensSent[session.player.username] = session.token!!
    }

    /** The session named by the request's cookie, or by the Set-Cookie header the app sends it in. */
    private fun session(exchange: HttpExchange): Session? =
        (exchange.requestHeaders["Cookie"].orEmpty() + exchange.requestHeaders["Set-Cookie"].orEmpty())
            .flatMap { it.split(";") }.map { it.trim() }
            .filter { it.startsWith("JSESSIONID=") }
            .firstNotNullOfOrNull { sessions[it.substringAfter("=")] }

    private fun licence(region: String, expires: Long = System.currentTimeMillis() + licenceLifetimeMillis) =
        "region=$region;expires=$expires;sig=${UUID.randomUUID()}"

    private fun xml(exchange: HttpExchange, root: String, vararg elements: Pair<String, String>) {
        val body = elements.joinToString("") { (name, value) -> "<$name>${escape(value)}</$name>" }
        reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><$root>$body</$root>")
    }

    private fun json(exchange: HttpExchange, status: Int, body: Map<String, Any>) =
        reply(exchange, status, "application/json", gson.toJson(body))

    private fun reply(exchange: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "$type; charset=UTF-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun parseForm(body: String): Map<String, String> = body.split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    companion object {
        fun defaultPlayers() = listOf(
            Player("alice", "Secret123", "AliceA", "guid-alice", 1001, realityCheckIntervalMinutes = 30, amountWagered = 125.5),
            Player("bob", "Secret456", "BobB", "guid-bob", 1002,
                securityQuestions = linkedMapOf("Your first pet's name?" to "Rex", "The city you were born in?" to "Erie")),
            Player("carol", "Secret789", "CarolC", "guid-carol", 1003, twoFactor = true),
            Player("dave", "Secret000", "DaveD", "guid-dave", 1004, suspended = true),
        )
    }
}
