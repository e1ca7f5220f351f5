/*
 * Fetches a deep-link URL through the API client on an I/O dispatcher in the application's
 * coroutine scope. It then hands the URL and the converted error to a callback on the main thread.
 * resolveDeepLink starts the work, and fetchDeepLink performs the request and wraps its outcome.
 */
package app.coupon2

import app.api.AppDispatchers
import app.api.DeepLinkRequest
import app.core.AppComponent
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ディープリンクのURLをAPIから取得する処理
 */
class DeepLinkFetcher {
    interface DeepLinkCallback {
        fun onResult(url: String?, err: ZErr?)
    }

    private suspend fun fetchDeepLink(): GetDeepLinkResult {
        val scope = MyApp.instance

        val outcome = withContext(scope.coroutineContext + AppDispatchers.io()) {
            AppComponent.get().apiClient().requestDeepLink()
        }
        return GetDeepLinkResult(
            (outcome.request as DeepLinkRequest).url,
            ZErr.fromException(outcome.error)
        )
    }

    fun resolveDeepLink(callback: DeepLinkCallback?) {
        MyApp.instance.launch {
            val r = fetchDeepLink()
            // Switches to the main dispatcher for the callback; a null callback simply drops the
            // result.
            launch(Dispatchers.Main) { callback?.onResult(r.url, r.err) }
        }
    }

    private data class GetDeepLinkResult(val url: String?, val err: ZErr?)
}
