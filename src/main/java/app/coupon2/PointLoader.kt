/*
 * Callback wrapper around CardPointUseCase.usePoint. It runs the call in the activity's lifecycle
 * scope on the default dispatcher and passes the error, point value and card item to the callback
 * on the main thread. With a null callback the points are still used.
 */
package app.coupon2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PointLoader(val act: FragmentActivity) {

    interface LoadCallback {
        fun onResult(error: ZErr?, point: Long, item: CardItem?)
    }

    fun fetchPoint(query: String, stampCardId: Long, shopId: CardId, callback: LoadCallback?) {
        act.lifecycleScope.launch(Dispatchers.Default) {
            val result = CardPointUseCase.usePoint(act, query, stampCardId, shopId)
            launch(Dispatchers.Main) {
                callback?.onResult(result.error, result.point, result.cardItem)
            }
        }
    }
}
