// Stand-in of the Graph API's oEmbed endpoints for Facebook and Instagram posts, run on this machine by the tests:
// /v10.0/oembed_post (Facebook) and /v10.0/instagram_oembed (Instagram) answer a published post's embed HTML as JSON
// (html, author_name, provider_name, type, version) when the access token is one the server was given; a post not
// published there answers 404, a missing or wrong token 400, each with a Graph error object. The app reaches it
// through the string resource facebook_graph_base_url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class OEmbedServer(private val accessTokens: Set<String>, port: Int) {
    private class Post(val author: String, val text: String)

    val baseUrl = "http://localhost:$port"
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val posts = mapOf("Facebook" to ConcurrentHashMap<String, Post>(), "Instagram" to ConcurrentHashMap<String, Post>())

    init {
        server.createContext("/v10.0/oembed_post") { handle(it, "Facebook") }
        server.createContext("/v10.0/instagram_oembed") { handle(it, "Instagram") }
    }

    fun start(): OEmbedServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Publishes a post at [url] on "Facebook" or "Instagram". */
    fun publish(provider: String, url: String, author: String, text: String) {
        posts.getValue(provider)[url] = Post(author, text)
    }

    private fun handle(ex: HttpExchange, provider: String) {
        try {
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
                val i = it.indexOf('=')
                URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }
            val url = q["url"]
            val post = url?.let { posts.getValue(provider)[it] }
            when {
                q["access_token"] !in accessTokens -> error(ex, 400, 190, "Invalid OAuth access token.")
                url == null -> error(ex, 400, 100, "The parameter url is required")
                post == null -> error(ex, 404, 24, "The requested resource does not exist")
                else -> reply(ex, 200, JSONObject()
                    .put("author_name", post.author)
                    .put("provider_name", provider)
                    .put("provider_url", "https://www.${provider.lowercase()}.com/")
                    .put("type", "rich")
                    .put("version", "1.0")
                    .put("width", 550)
                    .put("html", "<blockquote class=\"${provider.lowercase()}-post\" cite=\"${escape(url)}\"><p>" +
                        escape(post.text) + "</p>&mdash; <a href=\"${escape(url)}\">" + escape(post.author) +
                        "</a></blockquote>"))
            }
        } catch (e: Exception) {
            error(ex, 500, 1, e.toString())
        } finally {
            ex.close()
        }
    }

    private fun escape(s: String) =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun error(ex: HttpExchange, status: Int, code: Int, message: String) =
        reply(ex, status, JSONObject().put("error", JSONObject().put("message", message).put("code", code)))

    private fun reply(ex: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
