/*
 * Checks where RequestLine.get puts the full URL and where only the path and query.
 */
package net.jalvovia

import java.net.Proxy
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestLineTest {
    @Test
    fun onlyPlainHttpThroughAnHttpProxyNamesTheWholeUrl() {
        val http = Request.Builder().url("http://card.example/api/list?page=2").build()
        val https = Request.Builder().url("https://card.example/api/list?page=2").build()
        // Only plain HTTP through an HTTP proxy gives the full URL; a direct request gives
        // /api/list?page=2, and so does HTTPS through the proxy.
        assertEquals("GET http://card.example/api/list?page=2 HTTP/1.1", RequestLine.get(http, Proxy.Type.HTTP))
        assertEquals("GET /api/list?page=2 HTTP/1.1", RequestLine.get(http, Proxy.Type.DIRECT))
        assertEquals("GET /api/list?page=2 HTTP/1.1", RequestLine.get(https, Proxy.Type.HTTP))
    }
}
