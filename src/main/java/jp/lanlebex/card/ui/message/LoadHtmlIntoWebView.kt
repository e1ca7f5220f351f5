package jp.lanlebex.card.ui.message

import android.view.ViewGroup

import app.databinding.MessageDetailBindingBase
import cardui.EmbedHtml

import org.json.JSONObject

private suspend fun ViewMessageDetail.loadHtmlIntoWebView(
    binding: MessageDetailBindingBase,
    baseUrl: String,
    json: JSONObject,
) {
    binding.webView.addJavascriptInterface(this, "android")
    binding.webView.loadDataWithBaseURL(
        baseUrl,
        EmbedHtml.buildScaledHtml(binding.webViewField) + json.getString("html") + EmbedHtml.buildEmbedScript(
            currentMessageId
        ),
        "text/html",
        "UTF8",
        null
    )
    binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
}
