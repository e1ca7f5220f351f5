package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import jp.lanlebex.jiriri.R

/** A card's web page, titled in the host's bar; back goes back in the page's history first. */
class FragCardWebView : Fragment() {
    companion object {
        fun newInstance(barTitle: String, url: String): FragCardWebView =
            FragCardWebView().apply {
                arguments = Bundle().apply {
                    putString("barTitle", barTitle)
                    putString("url", url)
                }
            }
    }

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_card_web_view, container, false)
        webView = root.findViewById<WebView>(R.id.webView)!!.apply {
            webViewClient = WebViewClient()
            if (savedInstanceState == null) loadUrl(requireArguments().getString("url")!!)
            else restoreState(savedInstanceState)
        }
        requireActivity().title = requireArguments().getString("barTitle")
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /** True when the page went back in its history, so the back key is used up. */
    fun handleBackKey(): Boolean {
        val web = webView ?: return false
        if (!web.canGoBack()) return false
        web.goBack()
        return true
    }
}
