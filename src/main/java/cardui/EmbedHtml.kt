/*
 * Builds an HTML page in two pieces that surround the embed markup. buildScaledHtml returns the
 * head, the opening body and an unclosed content div. buildEmbedScript closes that div, adds a
 * script, and then closes body and html. The script keeps a loading counter. When the counter
 * rises from zero or below, it hides the content div and calls window.android.onStartLoading with
 * the escaped URL. When the counter falls back to zero or below, it shows the div again and calls
 * onFinishLoading. Callers must put the embed markup between the two strings, in that order.
 */
package cardui

import android.view.View

val EMBED_CONTENT_ITEM_ID = 17L

val EMBED_INDICATOR_ITEM_ID = 18L

/**
 * 埋込専用のhtmlスクリプトを生成するための文字列です
 */
fun buildEmbedScript(embedUrl: String) = "</div>\n" + """
    <script>
                  let loadingCount = 0;
                  const startLoading = () => {
                    const old = loadingCount;
                    loadingCount++;
                
                    if (old <= 0) {
                        if (
                          window.android 
                            && window.android.onStartLoading
                        ) {
                          const target = document.getElementById("zeetle-oembed-content");
                          target.style.visibility = "hidden"; // indicatorの邪魔になるので非表示にしておく
                          window.android.onStartLoading("${escapeForJsString(embedUrl)}");
                        }
                    }
                  };
                  const finishLoading = () => {
                    loadingCount--;
                
                    if (loadingCount <= 0) {
                      if (
                        window.android 
                            && window.android.onFinishLoading
                      ) {
                        const target = document.getElementById("zeetle-oembed-content");
                        target.style.visibility = "visible";
                        window.android.onFinishLoading("${escapeForJsString(embedUrl)}");
                      }
                    }
                  };
                
                  startLoading(); // まずは読み込み中にしておく
                
                  document.addEventListener("DOMContentLoaded", () => {
                    // iFrameが追加されたことを検知する
                    const target = document.getElementById("zeetle-oembed-content");
                    const observer = new MutationObserver((mutations) => {
                      mutations.forEach((mutation) => {
                        mutation.addedNodes.forEach((node, numver, parent) => {
                          if (node instanceof HTMLIFrameElement) {
                            target.style.visibility = "hidden"; // indicatorの邪魔になるので非表示にしておく
                            startLoading();
                            // iframeの読み込み完了をトラッキング
                            node.addEventListener("load", (event) => {
                              target.style.visibility = "visible";
                              finishLoading();
                            });
                          }
                        });
                      });
                    });
                    const config = {
                      childList: true,
                      subtree: true,
                    };
                    observer.observe(target, config);
                  });
                
                  window.addEventListener("load", () => {
                    const target = document.getElementById("zeetle-oembed-content");
                    target.style.width = "100%"; // Instagramは横幅を変更しないと縦幅が追従しないので、ここで変更する(元々違う値にしておく)
                    finishLoading(); // 一旦読み込み完了 (Facebookはこの後にiframeが作られる)
                  });
                </script>
""".trimIndent() + "</body>\n</html>"

/**
 * 画面幅に合わせてviewportの縮尺を設定したhtmlの先頭部分の文字列です
 */
fun buildScaledHtml(webviewField: View): String {
    // View width in pixels; dividing by density turns it into dp so it can be compared with the dp
    // layout limit.
    val width = webviewField.width
    val density = webviewField.context.resources.displayMetrics.density
    val layoutMaxWidth = 366 // dp. 350 + 左右の余白 8*2
    val dpWidth = width / density
    // For example, 1080 px at density 3.0 is 360 dp, which is below 366, so the scale is 360/366,
    // about 0.98. A 411 dp screen reaches the limit and uses 1.0.
    val vMaxWidth = if (dpWidth >= layoutMaxWidth) 1.0f else dpWidth / layoutMaxWidth // 画面幅で縮尺を調整

    // The scale is written as initial, minimum and maximum with user scaling turned off, so the
    // page stays fixed at that zoom. Blockquotes are hidden. The div with id zeetle-oembed-content
    // is the element the script looks up, watches for added iframes and resizes. It is left open
    // here for buildEmbedScript to close. Within the script, the first startLoading call sets the
    // count to 1. The window load handler brings it back to 0 unless an iframe added earlier is
    // still loading, and each such iframe adds one until its load event fires.
    return """<!doctype html>
<html lang="ja">
<head>
<meta charset="utf-8">

                <style type="text/css">
                    blockquote {
                        display: none;
                    }
                    iframe {
                        margin: 0 auto !important;
                    }
                </style>
                <meta name="viewport" content="width=device-width, initial-scale=$vMaxWidth, minimum-scale=$vMaxWidth, maximum-scale=$vMaxWidth, user-scalable=no"> <!-- 画面幅が小さいとき(350+8*2 より小さい場合)は各scaleの値を調整する必要あり -->
</head>
<body style="margin: 0px 8px 0px 8px;">
<div id="zeetle-oembed-content" style="text-align: center;">
"""
}

// JavaScriptの文字列リテラル内に安全に埋め込めるようにエスケープする
private fun escapeForJsString(value: String): String = value
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("<", "\\u003c")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
