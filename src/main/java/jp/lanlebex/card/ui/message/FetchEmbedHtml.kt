package jp.lanlebex.card.ui.message

import androidx.lifecycle.f0_2
import constants.MessageType
import app.databinding.MessageDetailBindingBase
import app.model.Document
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import jp.lanlebex.jiriri.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.card.MessageDetail
import org.json.JSONObject

private class FetchEmbedHtml(
    private val message: MessageDetail,
    private val url: String,
    private val detail: ViewMessageDetail,
    private val binding: MessageDetailBindingBase,
    private val document: Document,
    private val statementPool: f0_2,
    private val onResult: ((Any?) -> Unit)?,
    private val callback1: ((String, Boolean) -> Unit)?,
    private val callback2: ((String, Boolean) -> Unit)?,
    private val callback3: ((String, Boolean) -> Unit)?,
    private val callback4: ((String, Boolean) -> Unit)?,
    private val callback5: ((String, Boolean) -> Unit)?,
    private val coupon: ((Any?, Any?, Any?, Any?, Any?) -> Unit)?,
    private val couponTypes: Triple<*, *, *>?,
    private val callback6: ((String, Boolean) -> Unit)?,
    private val onResult2: ((Any?) -> Unit)?,
    private val callback7: ((Any?, Any?) -> Unit)?,
    private val callback8: ((String, String) -> Unit)?,
) {
    // oEmbed の HTML を取得して表示する。取得できなければ通常の表示に戻す。
    suspend fun run(scope: CoroutineScope) {
        // Only Facebook and Instagram messages get a token. Every other type gets an empty one,
        // which its request below never uses.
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
        // Facebook and Instagram go through the Graph oEmbed endpoints. Any other type requests
        // the message URL itself, and its body must be JSON with an "html" field, or the fallback
        // runs.
        val requestUrl = when (message.messageType) {
            MessageType.FACEBOOK -> {
                "https://graph.facebook.com/v10.0/oembed_post?access_token=${token}&url=${url}"
            }

            MessageType.INSTAGRAM -> {
                "https://graph.facebook.com/v10.0/instagram_oembed?access_token=${token}&url=${url}"
            }

            else -> {
                "$url"
            }
        }
        var conn: HttpURLConnection? = null
        try {
            conn = URL(requestUrl).openConnection() as HttpURLConnection
            conn.doOutput = false
            conn.doInput = true
            conn.requestMethod = "GET"
            // Both values are in milliseconds: 30 s to connect and 5 minutes per read.
            conn.connectTimeout = 30000
            conn.readTimeout = 300000
            val responseText = detail.readStream(BufferedInputStream(conn.inputStream))
            val json = JSONObject(responseText)
            // "html" が無ければ例外になり、通常の表示に切り替わる
            json.getString("html")
            // WebView work is posted to the main dispatcher rather than run on the caller's
            // thread.
            scope.launch(Dispatchers.Main) {
                detail.loadHtmlIntoWebView(binding, detail, url, json)
            }
            // Returning skips the fallback below. The finally block still disconnects.
            return
        } catch (e: Exception) {
            // 取得に失敗したときは下で通常の表示にする
        } finally {
            conn?.disconnect()
        }
        // Reached only when opening, reading, parsing or the "html" lookup threw.
        scope.launch(Dispatchers.Main) {
            refreshMessageBinding(
                url,
                detail,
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
