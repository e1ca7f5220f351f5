/*
 * Changes one notification setting of a card locally, sends it to the API, and then stores what
 * the server returns. loadCouponCount first writes the flag in a CardSyncer transaction through
 * CommHub.runSuspended, which yields a value c. Only a positive c leads to the network call on the
 * io dispatcher. On success, a second transaction clears the setting with the same c and saves the
 * returned shop card and its stamp rally message.
 */
package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.CardSettingRequest
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * クーポン（今はポイントカードの設定値しか扱ってないけど）関係の結果を保存する。
 * （この結果を表示する UI はここでは設定しない）
 */
class CouponRepository(ctx: Context) {

    private val appContext = ctx.applicationContext

    /**
     * settingIndex 0 selects push notification and 1 selects location notification. Any other
     * index sets c to 0, so the function returns null without calling the API.
     */
    suspend fun loadCouponCount(cardId: CardId, settingIndex:Int, flag: Boolean, coroutineScope: CoroutineScope): ZErr? = coroutineScope {
        // 結果(s)を保存
        val c = CommHub.runSuspended {
            val cs = CardSyncer(appContext)
            var c = -1L
            cs.runInTransaction {
                if(settingIndex==0) {
                    c = cs.setPushNotify2(cardId, flag)
                }
                else if(settingIndex==1) {
                    c =  cs.setLocationNotify2(cardId, flag)
                }
                else {
                    c = 0L
                }
            }
            c
        }

        // c stays -1 if the transaction body never assigns it. A value of -1 or 0 returns null,
        // which is the same value the caller sees on success.
        if(c <= 0L) {
            return@coroutineScope null
        }

        // API を呼んで結果を取得
        val apiResult = withContext(coroutineScope.coroutineContext + AppDispatchers.io()) {
            val res = AppComponent.getInstance().apiClient()
                .requestCardSetting(cardId, settingIndex, flag)
            res
        }

        if(apiResult.error == null) {
            val req = apiResult.request as CardSettingRequest
            // カード情報を保存
            CommHub.runSuspended {
                val cs = CardSyncer(appContext)
                cs.runInTransaction {
                    if(settingIndex==0) {
                        // Passes back the c returned by the earlier set call for the same setting.
                        cs.clearPushNotify2(cardId, c)
                    }
                    else if(settingIndex==1) {
                        cs.clearLocationNotify2(cardId, c)
                    }

                    req.shopCard?.let {
                        cs.saveCardBundle(it, false)
                        cs.saveMessage(it.stampSerialId, req.stampRally)
                    }
                }
            }

        }

        // When the API call fails, the flag written in the first transaction is left uncleared and
        // only the error is returned.
        ZErr.fromException(apiResult.error)
    }

}
