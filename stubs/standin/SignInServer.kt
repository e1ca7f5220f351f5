// Stand-in of two outside sign-in services, run on this machine by the tests and the README's start: the X (Twitter)
// OAuth 1.0a endpoints (request_token checks the HMAC-SHA1 signature with the registered consumer secret, authorize
// is the user's consent page, access_token trades an authorized request token and its verifier for an access
// token) and Apple's sign-in page (/auth/authorize answers the redirect URI with a code of the device's Apple account,
// ProviderAccounts, and the request's state).
// On the consent pages "decision=allow" signs in and "decision=deny" cancels. The app reaches it through the
// string resources twitter_api_base_url and apple_sign_in_authorize_url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

/**
 * Runs one HTTP server whose four contexts each go through handle, which turns any exception into
 * a 500 reply and always closes the exchange; request tokens, used nonces, access tokens and Apple
 * codes are kept only in memory.
 */
class SignInServer(private val consumers: Map<String, String>, port: Int) {
    private class RequestToken(val consumerKey: String, val callback: String, var verifier: String? = null)

    val baseUrl = "http://localhost:$port"
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val random = SecureRandom()
    private val requestTokens = ConcurrentHashMap<String, RequestToken>()
    private val nonces = ConcurrentHashMap.newKeySet<String>()

    /** Access tokens issued, with their secrets. */
    val accessTokens = ConcurrentHashMap<String, String>()

    /** Apple codes issued, with the redirect URI they were issued for. */
    val appleCodes = ConcurrentHashMap<String, String>()

    init {
        server.createContext("/oauth/request_token") { handle(it) { requestToken(it) } }
        server.createContext("/oauth/authorize") { handle(it) { authorize(it) } }
        server.createContext("/oauth/access_token") { handle(it) { accessToken(it) } }
        server.createContext("/auth/authorize") { handle(it) { appleAuthorize(it) } }
    }

    fun start(): SignInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange, block: (HttpExchange) -> Unit) {
        try {
            block(ex)
        } catch (e: Exception) {
            reply(ex, 500, e.toString())
        } finally {
            ex.close()
        }
    }

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun redirect(ex: HttpExchange, location: String) {
        ex.responseHeaders.add("Location", location)
        ex.sendResponseHeaders(302, -1)
    }

    private fun newToken(): String {
        val bytes = ByteArray(18).also { random.nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val i = it.indexOf('=')
            URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }

    private fun enc(s: String) =
        URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    private fun requestToken(ex: HttpExchange) {
        val header = ex.requestHeaders.getFirst("Authorization")
        if (ex.requestMethod != "POST" || header == null || !header.startsWith("OAuth ")) {
            return reply(ex, 400, "OAuth header required")
        }
        val params = header.removePrefix("OAuth ").split(", ").associate {
            val i = it.indexOf('=')
            it.substring(0, i) to URLDecoder.decode(it.substring(i + 1).trim('"'), "UTF-8")
        }
        val secret = consumers[params["oauth_consumer_key"]] ?: return reply(ex, 401, "unknown consumer")
        val timestamp = params["oauth_timestamp"]?.toLongOrNull() ?: return reply(ex, 400, "no timestamp")
        if (abs(System.currentTimeMillis() / 1000L - timestamp) > 300) {
            return reply(ex, 401, "timestamp out of range")
        }
        val nonce = params["oauth_nonce"] ?: return reply(ex, 400, "no nonce")
        if (params["oauth_signature_method"] != "HMAC-SHA1" || params["oauth_version"] != "1.0") {
            return reply(ex, 400, "unsupported signature method or version")
        }
        val callback = params["oauth_callback"] ?: return reply(ex, 400, "no callback")
        val signed = params.filterKeys { it != "oauth_signature" }.toSortedMap()
            .entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }
        // The base string covers only the parameters in the Authorization header; OAuth 1.0a also
        // signs query and form-body parameters.
        val base = "POST&" + enc("$baseUrl/oauth/request_token") + "&" + enc(signed)
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec((enc(secret) + "&").toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val expected = Base64.getEncoder().encodeToString(mac.doFinal(base.toByteArray(Charsets.UTF_8)))
        if (expected != params["oauth_signature"]) {
            return reply(ex, 401, "invalid signature")
        }
        if (!nonces.add(nonce)) {
            return reply(ex, 401, "nonce already used")
        }
        val token = newToken()
        requestTokens[token] = RequestToken(params.getValue("oauth_consumer_key"), callback)
        reply(ex, 200, "oauth_token=$token&oauth_token_secret=${newToken()}&oauth_callback_confirmed=true")
    }

    private fun authorize(ex: HttpExchange) {
        val q = query(ex)
        val token = q["oauth_token"] ?: return reply(ex, 400, "no oauth_token")
        val pending = requestTokens[token] ?: return reply(ex, 404, "unknown oauth_token")
        when (q["decision"]) {
            "allow" -> {
                val verifier = newToken()
                pending.verifier = verifier
                redirect(ex, "${pending.callback}?oauth_token=$token&oauth_verifier=$verifier")
            }
            "deny" -> {
                requestTokens.remove(token)
                redirect(ex, "${pending.callback}?denied=$token")
            }
            else -> reply(ex, 200, consentPage("/oauth/authorize?oauth_token=$token", pending.consumerKey))
        }
    }

    private fun accessToken(ex: HttpExchange) {
        val q = query(ex)
        val token = q["oauth_token"] ?: return reply(ex, 400, "no oauth_token")
        val pending = requestTokens[token]
        // Only the request token and its verifier, taken from the query, are checked here; X also
        // requires this request to carry a signed OAuth header.
        if (ex.requestMethod != "POST" || pending?.verifier == null || pending.verifier != q["oauth_verifier"]) {
            return reply(ex, 401, "invalid or unauthorized request token")
        }
        requestTokens.remove(token)
        // Each exchange draws a new random user id, so signing in twice gives two different users,
        // unlike X, which returns the account's fixed id.
        val userId = abs(random.nextLong() % 1_000_000_000L)
        val access = "$userId-${newToken()}"
        val accessSecret = newToken()
        accessTokens[access] = accessSecret
        reply(ex, 200, "oauth_token=$access&oauth_token_secret=$accessSecret&user_id=$userId&screen_name=user$userId")
    }

    private fun appleAuthorize(ex: HttpExchange) {
        val q = query(ex)
        val redirectUri = q["redirect_uri"]
        // Any https redirect URI passes, whereas Apple accepts only the URIs registered for the
        // client.
        if (q["client_id"].isNullOrEmpty() || q["response_type"] != "code" || redirectUri == null
            || !redirectUri.startsWith("https://")) {
            return reply(ex, 400, "invalid_request")
        }
        val state = enc(q["state"] ?: "")
        when (q["decision"]) {
            "allow" -> {
                val code = ProviderAccounts.issue("apple")
                appleCodes[code] = redirectUri
                redirect(ex, "$redirectUri?code=$code&state=$state")
            }
            "deny" -> redirect(ex, "$redirectUri?error=user_cancelled_authorize&state=$state")
            else -> reply(ex, 200, consentPage("/auth/authorize?" + ex.requestURI.rawQuery, q["client_id"]!!))
        }
    }

    private fun consentPage(path: String, client: String) =
        "<html><body><p>$client</p><a href=\"$path&decision=allow\">Sign in</a> " +
            "<a href=\"$path&decision=deny\">Cancel</a></body></html>"
}
