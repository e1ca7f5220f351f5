/*
 * Loads the message JSON's "html" into the web view between a scaling prefix and an embed script
 * for the current message id, after exposing this view to page scripts.
 */
package jp.lanlebex.card.ui.message

import android.view.ViewGroup

import app.databinding.MessageDetailBindingBase
import cardui.buildEmbedScript
import cardui.buildScaledHtml

import org.json.JSONObject

internal suspend fun ViewMessageDetail.loadHtmlIntoWebView(
    binding: MessageDetailBindingBase,
    baseUrl: String,
    json: JSONObject,
) {
    // Registered before loading because WebView exposes such interfaces only to pages loaded after
    // the call.
    binding.webView.addJavascriptInterface(this, "android")
    binding.webView.loadDataWithBaseURL(
        baseUrl,
        buildScaledHtml(binding.webViewField) + json.getString("html") + buildEmbedScript(
            currentMessageId
        ),
        "text/html",
        "UTF8",
        null
    )
    binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
}
