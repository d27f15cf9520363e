// Stand-in for the operator's server (the gaming platform behind ApplicationDataService.baseUrl),
// which cannot be had here. A small HTTP server on 127.0.0.1 and a free port (OkHttp's
// MockWebServer, with this class as its dispatcher) answering the endpoints the app calls, in the formats the app parses: the XML of
// mobileLogon.do and its siblings, JSON, and the GeoComply CSV. It keeps a few players and their
// sessions; every answer follows from what it is sent. Tests and RunApp start it and point
// ApplicationDataService.baseUrl at baseUrl.
package standin.operator

import com.google.gson.Gson
import java.net.InetAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class OperatorServer(val players: List<Player> = defaultPlayers()) : Dispatcher() {

    class Player(
        val username: String,
        val password: String,
        val alias: String,
        val playerGuid: String,
        val playerId: Int,
        /** Question to answer; empty when the player has none. */
        val securityQuestions: Map<String, String> = emptyMap(),
        val twoFactor: Boolean = false,
        var suspended: Boolean = false,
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
    private val geolocations = ConcurrentHashMap<String, Map<String, String>>()
    private val gson = Gson()
    private val server = MockWebServer()

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    /** The two-factor token last mailed to [username], as the player would read it. */
    fun tokenSentTo(username: String): String? = tokensSent[username]

    /** The geolocation data last submitted for [username]'s location check, as the server read it. */
    fun geolocationFrom(username: String): Map<String, String>? = geolocations[username]

    /** Makes the licences the server has handed out stale, as after their lifetime. */
    fun expireLicences() {
        licences.replaceAll { region, _ -> licence(region, System.currentTimeMillis() - 1) }
    }

    /** Makes the passed location checks stale, as after the minutes they were given for. */
    fun expireLocationChecks() {
        sessions.values.forEach { it.locationValidUntil = 0 }
    }

    fun start(): OperatorServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse = try {
        route(request)
    } catch (e: Exception) {
        text(500, e.toString())
    }

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trimStart('/')
        val form = parseForm(request.body.readUtf8())
        return when {
            path == "mobileLogon.do" -> logon(form)
            path == "mobileSubmitSecurityQuestions.do" -> securityAnswers(request, form)
            path == "mobileSubmitTwoFactorAuthToken.do" -> submitToken(request, form)
            path == "mobileGenerateTwoFactorAuthToken.do" -> newToken(request)
            path == "checksession.do" -> checkSession(request)
            path == "logout.do" -> {
                session(request)?.let { sessions.remove(it.id) }
                text(200, "<html><body>You are logged out.</body></html>", "text/html")
            }
            path.startsWith("api/reality-check/players/") -> realityCheck(request, path.substringAfterLast('/'))
            path == "geocomply/service/check" -> geoCheck(form)
            path.startsWith("geocomply/service/license") -> {
                val region = path.substringAfter("license").trimStart('/')
                if (region in regions) text(200, licences.getOrPut(region) { licence(region) }) else text(404, "")
            }
            path.startsWith("geocomply/service/newlicense") -> {
                val region = path.substringAfter("newlicense").trimStart('/')
                if (region in regions) text(200, licence(region).also { licences[region] = it }) else text(404, "")
            }
            path == "geocomply/service/submit" -> geoSubmit(form)
            else -> text(404, "Not found: $path")
        }
    }

    private fun logon(form: Map<String, String>): MockResponse {
        val player = players.find { it.username == form["map(username)"] }
        return when {
            player == null || player.password != form["map(password)"] ->
                xml("login", "error" to "Invalid username or password.", "errorCode" to "1")
            player.suspended -> xml("login", "error" to "Your account is currently suspended.", "errorCode" to "11")
            player.securityQuestions.isNotEmpty() -> {
                val session = newSession(player)
                val questions = player.securityQuestions.keys.toList()
                xml("securityQuestion", "jsessionid" to session.id,
                    "securityQuestionOne" to questions[0], "securityQuestionTwo" to questions[1]).withCookie(session)
            }
            player.twoFactor && form["map(strongAuth)"] == "TWO_FACT_TOKEN_AUTH" -> {
                val session = newSession(player)
                mailToken(session)
                xml("twoFactorTokenAuth", "jsessionid" to session.id, "twoFactorTokenAuthEnabled" to "true").withCookie(session)
            }
            else -> newSession(player).let { loggedIn(it).withCookie(it) }
        }
    }

    private fun securityAnswers(request: RecordedRequest, form: Map<String, String>): MockResponse {
        val session = session(request) ?: return text(401, "")
        val answered = listOf("One", "Two").all { n ->
            session.player.securityQuestions[form["securityQuestion$n"]].equals(form["securityAnswer$n"]?.trim(), ignoreCase = true)
        }
        return if (answered) loggedIn(session)
        else xml("login", "error" to "The answers to your security questions are incorrect.", "errorCode" to "8")
    }

    private fun submitToken(request: RecordedRequest, form: Map<String, String>): MockResponse {
        val session = session(request) ?: return text(401, "")
        val token = form["twoFactorAuthToken"]
        return when {
            session.player.suspended -> xml("twoFactorTokenAuth", "errorCode" to "11")
            token != null && token == session.token -> {
                session.loggedIn = true
                session.startedAt = System.currentTimeMillis()
                xml("twoFactorTokenAuth", "jsessionid" to session.id)
            }
            token in session.oldTokens -> xml("twoFactorTokenAuth", "errorCode" to "9")
            else -> xml("twoFactorTokenAuth", "errorCode" to "10")
        }
    }

    private fun newToken(request: RecordedRequest): MockResponse {
        val session = session(request)?.takeIf { it.token != null } ?: return text(401, "")
        mailToken(session)
        return xml("twoFactorTokenAuth", "twoFactorTokenAuthEnabled" to "true")
    }

    private fun checkSession(request: RecordedRequest): MockResponse {
        val session = session(request)?.takeIf { it.loggedIn } ?: return json(200, mapOf("status" to "NOT_LOGGED_IN"))
        val player = session.player
        return json(200, mapOf(
            "status" to "LOGGED_IN", "alias" to player.alias, "playerGuid" to player.playerGuid,
            "playerId" to player.playerId, "sessionId" to sessions.keys.indexOf(session.id) + 1,
            "token" to session.apiToken, "currency" to "USD", "lastLogin" to session.startedAt,
            "currentSessionTimeMillis" to System.currentTimeMillis() - session.startedAt,
        ))
    }

    private fun realityCheck(request: RecordedRequest, playerGuid: String): MockResponse {
        val session = sessions.values.find {
            it.loggedIn && it.player.playerGuid == playerGuid && it.apiToken == request.getHeader("gan-api-token")
        } ?: return json(403, mapOf("error" to "Session expired"))
        val seconds = (System.currentTimeMillis() - session.startedAt) / 1000
        return json(200, mapOf(
            "realityCheckInterval" to session.player.realityCheckIntervalMinutes,
            "amountWagered" to session.player.amountWagered,
            "sessionTimeMinutes" to seconds / 60, "sessionTimeSeconds" to seconds,
            "serverTime" to System.currentTimeMillis(),
        ))
    }

    /** "submit needed,minutes left": a submit is needed unless a passed check is still valid. */
    private fun geoCheck(form: Map<String, String>): MockResponse {
        val session = sessions.values.find { it.loggedIn && it.player.alias == form["key"] } ?: return text(401, "")
        val left = session.locationValidUntil - System.currentTimeMillis()
        return text(200, if (left > 0) "false,${TimeUnit.MILLISECONDS.toMinutes(left)}" else "true,0")
    }

    /** "passed,minutes to next check,header,message": the device's location must lie in the region. */
    private fun geoSubmit(form: Map<String, String>): MockResponse {
        val session = sessions.values.find { it.loggedIn && it.player.alias == form["alias"] } ?: return text(401, "")
        val data = parseForm(form["geoLocationData"] ?: "", separator = ";")
        geolocations[session.player.username] = data
        val region = regions[form["region"]]
        val latitude = data["latitude"]?.toDoubleOrNull()
        val longitude = data["longitude"]?.toDoubleOrNull()
        val inside = region != null && data["region"] == form["region"] && latitude != null && longitude != null &&
            latitude in region.south..region.north && longitude in region.west..region.east
        session.locationValidUntil = if (inside) System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(recheckMinutes) else 0
        return if (inside) text(200, "true,$recheckMinutes,Location verified,${UUID.randomUUID()}")
        else text(200, "false,0,Location not verified," + URLEncoder.encode("You are outside the permitted area.", "UTF-8"))
    }

    private fun loggedIn(session: Session): MockResponse {
        session.loggedIn = true
        session.startedAt = System.currentTimeMillis()
        val player = session.player
        return xml("login", "alias" to player.alias, "playerGuid" to player.playerGuid,
            "playerId" to player.playerId.toString(), "jsessionid" to session.id, "apiToken" to session.apiToken,
            "realityCheckInterval" to player.realityCheckIntervalMinutes.toString())
    }

    private fun newSession(player: Player): Session =
        Session(UUID.randomUUID().toString().replace("-", "").uppercase(), player).also { sessions[it.id] = it }

    private fun MockResponse.withCookie(session: Session) = addHeader("Set-Cookie", "JSESSIONID=${session.id}; Path=/")

    private fun mailToken(session: Session) {
        session.token?.let { session.oldTokens += it }
        session.token = (100000..999999).random().toString()
        tokensSent[session.player.username] = session.token!!
    }

    /** The session named by the request's cookie, or by the Set-Cookie header the app sends it in. */
    private fun session(request: RecordedRequest): Session? =
        (request.headers.values("Cookie") + request.headers.values("Set-Cookie"))
            .flatMap { it.split(";") }.map { it.trim() }
            .filter { it.startsWith("JSESSIONID=") }
            .firstNotNullOfOrNull { sessions[it.substringAfter("=")] }

    private fun licence(region: String, expires: Long = System.currentTimeMillis() + licenceLifetimeMillis) =
        "region=$region;expires=$expires;sig=${UUID.randomUUID()}"

    private fun xml(root: String, vararg elements: Pair<String, String>): MockResponse {
        val body = elements.joinToString("") { (name, value) -> "<$name>${escape(value)}</$name>" }
        return text(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><$root>$body</$root>", "text/xml")
    }

    private fun json(status: Int, body: Map<String, Any>) = text(status, gson.toJson(body), "application/json")

    private fun text(status: Int, body: String, type: String = "text/plain") =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "$type; charset=UTF-8").setBody(body)

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** URL-encoded key=value pairs: a form body, or (with ';') the GeoComply client's geolocation data. */
    private fun parseForm(body: String, separator: String = "&"): Map<String, String> = body.split(separator).filter { "=" in it }.associate {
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
