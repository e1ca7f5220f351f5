/*
 * Manages interstitial ad units: one shared slot each for the send and receive places, and one
 * slot per lottery unit ID kept in a list. Each slot holds at most one loaded ad, and loadAd
 * starts no new load while one is pending or an ad is already held. showAd starts
 * InterstitialAdActivity with the slot's place so the activity can find the same slot again
 * through forPlace. showInActivity then shows the held ad once, clears it, and finishes the
 * activity on dismissal or failure. Slots with autoLoad start the next load after each close.
 */
package ads

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.Serializable
import java.util.ArrayList
import ads2.AdsHelper
import app.navigation.ActivityNavigator
import jp.lanlebex.card.ui.ads.activity.InterstitialAdActivity
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.isDebugToastShown

/**
 * インタースティシャル広告の単位を管理するクラス
 */
class InterstitialAdSlot private constructor(private val unitId: String, private val autoLoad: Boolean, private val place: AdPlace) {

    /**
     * The send and receive slots are built when the companion initializes and read string
     * resources through MyApp.instance, so MyApp.instance must already be set when either is first
     * used.
     */
    companion object {
        // 送信後の広告の Singleton
        private val sendAd = InterstitialAdSlot(MyApp.instance.getString(R.string.after_send_data_interstitial_m), true, AdPlace.SendPlace)

        @JvmStatic
        fun sendAdSlot(): InterstitialAdSlot {
            return sendAd
        }

        // 受信後の広告の Singleton
        private val receiveAd = InterstitialAdSlot(MyApp.instance.getString(R.string.after_receive_data_interstitial_m), true, AdPlace.ReceivePlace)

        @JvmStatic
        fun receiveAdSlot(): InterstitialAdSlot {
            return receiveAd
        }

        // 抽選後の広告の Instance List
        // unitId をキーにして保存。
        private val adList = ArrayList<InterstitialAdSlot>()

        /**
         * A null lotteryUnitId falls back to the default lottery unit resource. Lookup is by
         * unitId, so repeated calls with the same ID return the same slot, and only lottery slots
         * are created here, always with autoLoad off.
         */
        fun forLotteryUnit(lotteryUnitId: String?): InterstitialAdSlot {
            val slotId = lotteryUnitId?: MyApp.instance.getString(R.string.after_lottery_interstitial_m)
            var slot = adList.find { it.unitId == slotId }
            if (slot != null) {
                if (isDebugToastShown()) Toast.makeText(MyApp.instance, "抽選後インタースティシャル広告 既存のインスタンスあり\n$lotteryUnitId  $slotId", Toast.LENGTH_SHORT).show()
            } else {
                if (isDebugToastShown()) Toast.makeText(MyApp.instance, "抽選後インタースティシャル広告 新規インスタンス作成\n$lotteryUnitId $slotId", Toast.LENGTH_SHORT).show()
                // The Lottery place carries the resolved slotId rather than the nullable argument,
                // so forPlace later finds this same slot by that ID.
                slot = InterstitialAdSlot(slotId, false, AdPlace.Lottery(slotId))
                adList.add(slot)
            }
            return slot
        }

        // 指定の位置のインスタンスを取得する。
        fun forPlace(place: AdPlace): InterstitialAdSlot {
            // Send and Receive map to their singletons. Lottery is looked up by ID and created if
            // the list lacks it, so every place yields a slot.
            return when(place) {
                is AdPlace.SendPlace -> sendAdSlot()
                is AdPlace.ReceivePlace -> receiveAdSlot()
                is AdPlace.Lottery -> {
                    val lotteryUnitId = place.lotteryUnitId
                    var slot = adList.find { it.unitId == lotteryUnitId }
                    if (slot == null) {
                        slot = InterstitialAdSlot(lotteryUnitId, false, place)
                        adList.add(slot)
                    }
                    slot
                }
            }
        }

        // このインタースティシャル広告がどこで使われるためのものか？
        // Lottery の場合は ID を String で持つ。Serializable にする必要が有るので、sealed class として実装する
        sealed class AdPlace: Serializable {
            object SendPlace: AdPlace()
            object ReceivePlace: AdPlace()
            data class Lottery(val lotteryUnitId: String): AdPlace()
        }
    }

    /**
     * The one ad ready to show. It is null again after each show, so each loaded ad is shown at
     * most once.
     */
    private var loadedAd: InterstitialAd? = null

    /**
     * True from the start of a load until either load callback runs. It blocks overlapping loads
     * of the same unit.
     */
    private var loading = false

    private fun createAdRequest(): AdRequest {
        return AdsHelper.createAdRequest()
    }

    /**
     * Returns true only when a new load was started. Returns false while a load is pending or an
     * ad is held. The result arrives later through the callbacks, and a failed load leaves
     * loadedAd null so a later call can retry.
     */
    fun loadAd(act: Activity): Boolean {
        return if (loading || loadedAd != null) {
            false
        } else {
            loading = true
            InterstitialAd.load(act, unitId, createAdRequest(), object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (isDebugToastShown()) Toast.makeText(act, "インタースティシャル広告読み込みエラー : $error", Toast.LENGTH_LONG).show()
                    loading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    if (isDebugToastShown()) Toast.makeText(act, "インタースティシャル広告読み込み成功", Toast.LENGTH_LONG).show()
                    loadedAd = ad
                    loading = false
                }
            })
            true
        }
    }

    fun showAd(act: Activity) {
        if (loadedAd == null) {
            // Loading is asynchronous, so loadedAd is still null right after this call. A missing
            // ad therefore only starts a load, and the ad can be shown on a later call.
            loadAd(act)
        }
        if (loadedAd == null) return
        ActivityNavigator.startActivitySafely(act, InterstitialAdActivity.createIntent(act, place))
    }

    fun showInActivity(activity: InterstitialAdActivity) {
        // Finishing here keeps the host activity from staying open with nothing to show.
        if (loadedAd == null) {
            activity.finish()
            return
        }
        // 表示
        loadedAd!!.setFullScreenContentCallback(object: FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                if (isDebugToastShown()) {
                    val toast = Toast.makeText(activity, "インタースティシャル広告クローズ", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.BOTTOM, 50, 50)
                    toast.show()
                }
                // Only the send and receive slots have autoLoad on. Lottery slots must be loaded
                // explicitly.
                if (autoLoad) {
                    // 自動ロード
                    loadAd(activity)
                }
                activity.finish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                if (isDebugToastShown()) Toast.makeText(activity, "インタースティシャル広告表示失敗", Toast.LENGTH_LONG).show()
                if (autoLoad) {
                    loadAd(activity)
                }
                activity.finish()
            }

            override fun onAdShowedFullScreenContent() {
                if (isDebugToastShown()) Toast.makeText(activity, "インタースティシャル広告オープン", Toast.LENGTH_LONG).show()
            }

            override fun onAdImpression() {
                if (isDebugToastShown()) Toast.makeText(activity, "インタースティシャル広告インプレッション発生", Toast.LENGTH_LONG).show()
            }
        })
        loadedAd!!.show(activity)
        // Clearing the ad right after show lets the reload in the dismissal callback pass loadAd's
        // guard, because loading is false and loadedAd is null by then.
        loadedAd = null
    }
}
