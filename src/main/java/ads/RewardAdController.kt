package ads

import android.app.Activity
import app.logging.Logger
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import jp.lanlebex.jiriri.ZErr
import vd.h0_2
import vd.j0_2
import vd.m0_2
import vd.t0_2
import vd.u0_2
import vd.w0_2

// @param textResId 広告枠IDの文字列リソース
class RewardAdController(private val textResId: Int): RewardAd {
    private var rewardAd: u0_2? = null
    private var loading = false
    private var closed = false

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isReady(): Boolean {
        // False when no ad is held as well as when its state is anything other than LOADED.
        return rewardAd?.b() === t0_2.LOADED
    }

    /**
     * showFromActivity sets closed back to false, so only a load still pending from an earlier
     * request goes unreported.
     */
    override fun preload() {
        // 以降の読み込み結果を通知しない
        closed = true
    }

    override fun show(act: RewardAdActivity, completion: (Boolean) -> Unit) {
        Logger.info("LotteryReward", "showAd activity=[$act]")
        // The field is cleared before showing, so the ad is shown at most once and
        // showFromActivity can load a new one.
        val rewardAd = rewardAd
        this.rewardAd = null
        if (rewardAd == null) {
            return
        }
        rewardAd.f(RewardShowListener(rewardAd, completion))
        val showResult = rewardAd.g(act)
        // On success, completion is called later from RewardShowListener.a, not here.
        if (!showResult) {
            completion.invoke(false)
            // 表示にエラーが起きて表示できなかった場合
        }
    }

    override fun showFromActivity(act: Activity, completion: (RewardAd.RewardAdError?) -> Unit) {
        // 表示直前にロードする。
        closed = false
        // While a load is pending or an ad is held, this returns without ever calling completion.
        if (isLoading()) return
        if (rewardAd != null) return
        loading = true
        try {
            rewardAd = u0_2(act, act.getString(textResId))
            rewardAd!!.e(object: m0_2() {
                override fun h(ad: j0_2) {
                    // 読み込み 完了
                    loading = false
                    if (!closed) {
                        completion.invoke(null)
                    }
                }

                override fun f(ad: j0_2, error: h0_2) {
                    // 読み込み 失敗
                    loading = false
                    if (!closed) {
                        val err = ZErr.fromLINEAdError(error.a)
                        completion.invoke(RewardAd.RewardAdError(error.a, "", err))
                    }
                }
            })
            rewardAd?.c()
        } catch (e: Exception) {
            loading = false
            if (!closed) {
                val code = h0_2.INTERNAL_ERROR.a
                val err = ZErr.fromLINEAdError(code)
                completion.invoke(RewardAd.RewardAdError(code, "", err))
            }
        }
    }

    private class RewardShowListener(private val rewardAd: u0_2, val completion: (Boolean) -> Unit ): w0_2 {
        override fun i(ad: j0_2) {
        }

        override fun c(ad: j0_2) {
        }

        override fun k(ad: j0_2) {
        }

        override fun e(ad: j0_2) {
        }

        /**
         * Any state other than ERROR counts as displayed, so completion gets true.
         */
        override fun a(ad: j0_2) {
            // エラー状態でなければ表示できたとみなす
            val displayed = rewardAd.b() !== t0_2.ERROR
            completion.invoke(displayed)
        }

        override fun h(ad: j0_2) {
        }

        override fun d(ad: j0_2) {
        }

        override fun b(ad: j0_2) {
        }

        override fun j(ad: j0_2) {
        }

        override fun f(ad: j0_2, error: h0_2) {
        }

        override fun g(ad: j0_2) {
        }

    }
}
