/*
 * Runs a user check on the server on an IO dispatcher within the activity's lifecycle scope. It
 * then hands that call's error, converted to a ZErr, to the callback on the main thread.
 */
package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorNotifier(private val act: AppCompatActivity) {

    interface ErrorCallback {
        fun onError(error: ZErr?)
    }

    /**
     * With a null callback the request is still sent, and only the delivery is skipped.
     */
    fun reportError(callback: ErrorCallback?) {
        act.lifecycleScope.launch(AppDispatchers.io()) {
            val error = AppComponent.instance.apiClient.requestCheckUser().error
            launch(Dispatchers.Main) {
                callback?.onError(ZErr.fromException(error))
            }
        }
    }
}
