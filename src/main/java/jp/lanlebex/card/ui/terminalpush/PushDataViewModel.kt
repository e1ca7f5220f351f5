package jp.lanlebex.card.ui.terminalpush

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dorsario.gcm.terminalpush.PushCoupon
import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal
import jp.co.dorsario.gcm.terminalpush.PushUsedCoupon
import jp.lanlebex.card.db.CardDatabase2
import jp.lanlebex.card.sdk.data.CardIdFactory

/**
 * The pushes the terminal-push screen shows, oldest first: each push handed to [setMessage] is added to the list.
 * Coupon pushes are listed with their shop's name.
 */
class PushDataViewModel(app: Application) : AndroidViewModel(app) {

    private val pushMessages = MutableLiveData<ArrayList<PushMessageFromTerminal>>()

    fun getPushMessages(): LiveData<ArrayList<PushMessageFromTerminal>> = pushMessages

    fun setMessage(m: PushMessageFromTerminal) {
        val list = ArrayList(pushMessages.value ?: emptyList())
        list.add(when (m) {
            is PushCoupon -> PushCouponMessage(m, shopName(m.shopCardSerialId))
            is PushUsedCoupon -> PushUsedCouponMessage(m, shopName(m.shopCardSerialId))
            else -> m
        })
        pushMessages.value = list
    }

    private fun shopName(shopCardSerialId: Long?): String? =
        shopCardSerialId?.let { CardDatabase2.getCardName(getApplication(), CardIdFactory.create(0, it)) }
}
