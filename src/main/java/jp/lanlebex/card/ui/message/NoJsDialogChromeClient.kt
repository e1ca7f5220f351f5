/*
 * Suppresses JavaScript alert, confirm and prompt dialogs in a WebView. Each handler cancels the
 * pending result and returns true, which tells the WebView the dialog was handled so none is
 * shown, while the page still receives a cancel.
 */
package jp.lanlebex.card.ui.message

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/** JavaScript のダイアログは表示せず、すべてキャンセルする。 */
class NoJsDialogChromeClient: WebChromeClient() {
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        result.cancel()
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        result.cancel()
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        result.cancel()
        return true
    }
}
