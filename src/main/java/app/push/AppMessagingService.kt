package app.push

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.api.AppDispatchers
import app.bell.BellNotifier
import app.core.AppComponent
import app.notify.LotteryReminder
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.co.dorsario.gcm.terminalpush.CouponHandler
import jp.co.dorsario.gcm.terminalpush.PushCoupon
import jp.co.dorsario.gcm.terminalpush.PushRank
import jp.co.dorsario.gcm.terminalpush.PushStampHistory
import jp.co.dorsario.gcm.terminalpush.PushUsedCoupon
import jp.co.dorsario.gcm.terminalpush.RankHandler
import jp.co.dorsario.gcm.terminalpush.StampHistoryHandler
import jp.co.dorsario.gcm.terminalpush.UsedCouponHandler
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.launch

/**
 * The app's push entry: each data message carries its kind under "type" and is handed to the notifier of that kind.
 * Terminal pushes carry their fields as JSON under "data". The push service's token is the card server's pushNoticeId.
 */
class AppMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        dispatch(this, message.data)
    }

    override fun onNewToken(token: String) {
        getSharedPreferences("PREF", MODE_PRIVATE).edit().putString("pushNoticeId", token).apply()
        registerToken(this)
    }

    companion object {
        private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        /** Sends the push service's last token to the card server, once the user has signed up (until then it is kept). */
        fun registerToken(ctx: Context) {
            val token = ctx.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("pushNoticeId", null) ?: return
            if (!AppComponent.zeetleCardManager().isReady) return
            MyApp.appScope().launch(AppDispatchers.io()) { AppComponent.get().apiClient().requestPushNoticeRegister(token) }
        }

        fun dispatch(ctx: Context, data: Map<String, String>) {
            val bundle = Bundle()
            data.forEach { (k, v) -> bundle.putString(k, v) }
            when (data["type"]) {
                "message" -> PushNotifier.notifyFromBundle(ctx, bundle, AppComponent.get().sstUserId(), data["serverDate"])
                "coupon" -> CouponHandler.handleCoupon(ctx, read(data, PushCoupon::class.java))
                "usedCoupon" -> UsedCouponHandler.handleUsedCoupon(ctx, read(data, PushUsedCoupon::class.java))
                "stampHistory" -> StampHistoryHandler.handleStampHistory(ctx, read(data, PushStampHistory::class.java))
                "rank" -> RankHandler.handleRank(ctx, read(data, PushRank::class.java))
                "bell" -> BellNotifier.onPushReceived(ctx, bundle)
                "lotteryReminder" -> LotteryReminder.showLotteryReminder(ctx, bundle)
                else -> Log.w("push", "unknown push type " + data["type"])
            }
        }

        private fun <T> read(data: Map<String, String>, type: Class<T>): T? =
            data["data"]?.let { mapper.readValue(it, type) }
    }
}
