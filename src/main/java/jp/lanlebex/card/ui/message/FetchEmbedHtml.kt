/*
 * Shows a Facebook or Instagram post as embedded HTML, and otherwise falls back to the regular
 * message binding. run chooses an access token and a request URL by message type, issues a
 * blocking GET, and parses the body as JSON. If the JSON has an html string, run posts
 * loadHtmlIntoWebView to the main dispatcher and returns. Any exception on that path instead posts
 * refreshMessageBinding to the main dispatcher, passing every callback through, so each call
 * launches exactly one of the two.
 */
package jp.lanlebex.card.ui.message

import androidx.lifecycle.LiveData
import app.model.Category
import constants.MessageType
import app.databinding.MessageDetailBindingBase
import app.model.Document
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.card.MessageDetail
import org.json.JSONObject

internal class FetchEmbedHtml(
    private val message: MessageDetail,
    private val url: String,
    private val detail: ViewMessageDetail,
    private val binding: MessageDetailBindingBase,
    private val document: Document?,
    private val statementPool: LiveData<*>,
    private val onResult: (String) -> Unit,
    private val callback1: (String, String) -> Unit,
    private val callback2: (Int, String) -> Unit,
    private val callback3: (Int, Boolean) -> Unit,
    private val callback4: (Int, Boolean) -> Unit,
    private val callback5: (Int, String) -> Unit,
    private val coupon: (Int, String, String) -> Unit,
    private val couponTypes: Triple<Category, List<*>, List<*>>?,
    private val callback6: (Long, String) -> Unit,
    private val onResult2: (String) -> Unit,
    private val callback7: (Int, () -> Unit) -> Unit,
    private val callback8: (String, String) -> Unit,
) {
    // oEmbed の HTML を取得して表示する。取得できなければ通常の表示に戻す。
    suspend fun run(scope: CoroutineScope) {
        // Other message types get an empty token, which their request URL never includes.
        val token = when (message.messageType) {
            MessageType.FACEBOOK -> {
                AdConfig.getInstance().facebookToken
            }

            MessageType.INSTAGRAM -> {
                AdConfig.getInstance().instagramToken
            }

            else -> {
                ""
            }
        }
        val graph = detail.context.getString(R.string.facebook_graph_base_url)
        // For the two supported types, the post URL is percent-encoded as a query value. Any other
        // type requests the given url itself, so its response is embedded only if it is also JSON
        // with an html field.
        val requestUrl = when (message.messageType) {
            MessageType.FACEBOOK -> {
                "$graph/v10.0/oembed_post?access_token=${token}&url=${URLEncoder.encode(url, "UTF-8")}"
            }

            MessageType.INSTAGRAM -> {
                "$graph/v10.0/instagram_oembed?access_token=${token}&url=${URLEncoder.encode(url, "UTF-8")}"
            }

            else -> {
                "$url"
            }
        }
        var conn: HttpURLConnection? = null
        try {
            // The connection and read block the current thread; only the UI work is switched to
            // Dispatchers.Main. The read timeout is 300 seconds, ten times the 30-second connect
            // timeout.
            conn = URL(requestUrl).openConnection() as HttpURLConnection
            conn.doOutput = false
            conn.doInput = true
            conn.requestMethod = "GET"
            conn.connectTimeout = 30000
            conn.readTimeout = 300000
            // An HTTP error status makes inputStream throw, which sends control to the fallback
            // below.
            val responseText = detail.readStream(BufferedInputStream(conn.inputStream))
            val json = JSONObject(responseText)
            // "html" が無ければ例外になり、通常の表示に切り替わる
            json.getString("html")
            scope.launch(Dispatchers.Main) {
                detail.loadHtmlIntoWebView(binding, url, json)
            }
            // Returning here skips the fallback, but the finally block still disconnects first.
            return
        } catch (e: Exception) {
            // 取得に失敗したときは下で通常の表示にする
        } finally {
            conn?.disconnect()
        }
        scope.launch(Dispatchers.Main) {
            detail.refreshMessageBinding(
                url,
                binding,
                document,
                message,
                statementPool,
                onResult,
                callback1,
                callback2,
                callback3,
                callback4,
                callback5,
                coupon,
                couponTypes,
                callback6,
                onResult2,
                callback7,
                callback8
            )
        }
    }

}
