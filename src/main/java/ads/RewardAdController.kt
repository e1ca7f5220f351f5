/*
 * Wraps a Five video reward ad whose slot ID comes from a string resource. showFromActivity
 * creates and loads an ad just before display, reporting null on success or a RewardAdError on
 * failure. show then takes the loaded ad, clears the held reference, and reports through
 * RewardShowListener whether the ad was displayed once full screen closes. The closed flag lets
 * preload silence pending load results. Together, loading and rewardAd allow only one load at a
 * time.
 */
package ads

import android.app.Activity
import app.logging.Logger
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import jp.lanlebex.jiriri.ZErr
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.five_corp.ad.FiveAdState
import com.five_corp.ad.FiveAdVideoReward
import com.five_corp.ad.FiveAdVideoRewardEventListener

// @param textResId 広告枠IDの文字列リソース
class RewardAdController(private val textResId: Int): RewardAd {
    /**
     * Set when a load starts and kept until show takes it or the load fails, so it is non-null
     * while loading too.
     */
    private var rewardAd: FiveAdVideoReward? = null
    private var loading = false
    /**
     * While true, load results are not reported. showFromActivity resets it to false.
     */
    private var closed = false

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isReady(): Boolean {
        // A null ad compares unequal to LOADED, so with no ad this returns false.
        return rewardAd?.getState() === FiveAdState.LOADED
    }

    override fun preload() {
        // 以降の読み込み結果を通知しない
        closed = true
    }

    override fun show(act: RewardAdActivity, completion: (Boolean) -> Unit) {
        Logger.info("LotteryReward", "showAd activity=[$act]")
        val rewardAd = rewardAd
        // The reference is cleared before showing, so each ad serves one show and the next
        // showFromActivity can load a fresh one.
        this.rewardAd = null
        if (rewardAd == null) {
            completion.invoke(false)
            return
        }
        rewardAd.setEventListener(RewardShowListener(rewardAd, completion))
        val showResult = rewardAd.showAd(act)
        // On success, completion is called later from RewardShowListener.onFullScreenClose, not here.
        if (!showResult) {
            completion.invoke(false)
            // 表示にエラーが起きて表示できなかった場合
        }
    }

    override fun showFromActivity(act: Activity, completion: (RewardAd.RewardAdError?) -> Unit) {
        // 表示直前にロードする。
        closed = false
        // If a load is pending or an ad is held, this returns without ever calling this
        // completion.
        if (isLoading()) return
        if (rewardAd != null) return
        loading = true
        try {
            // Creation or loading may throw. The catch resets state and reports INTERNAL_ERROR
            // through the same completion.
            rewardAd = FiveAdVideoReward(act, act.getString(textResId))
            rewardAd!!.setLoadListener(object: FiveAdLoadListener {
                override fun onFiveAdLoad(ad: FiveAdInterface) {
                    // 読み込み 完了
                    loading = false
                    if (!closed) {
                        completion.invoke(null)
                    }
                }

                override fun onFiveAdLoadError(ad: FiveAdInterface, error: FiveAdErrorCode) {
                    // 読み込み 失敗
                    loading = false
                    // The failed ad is dropped, so a retry loads anew.
                    rewardAd = null
                    if (!closed) {
                        val err = ZErr.lineAdDispFailed(error.value)
                        completion.invoke(RewardAd.RewardAdError(error.value, "", err))
                    }
                }
            })
            rewardAd?.loadAdAsync()
        } catch (e: Exception) {
            loading = false
            rewardAd = null
            if (!closed) {
                val code = FiveAdErrorCode.INTERNAL_ERROR.value
                val err = ZErr.lineAdDispFailed(code)
                completion.invoke(RewardAd.RewardAdError(code, "", err))
            }
        }
    }

    private class RewardShowListener(private val rewardAd: FiveAdVideoReward, val completion: (Boolean) -> Unit ): FiveAdVideoRewardEventListener {
        override fun onViewThrough(ad: FiveAdInterface) {
        }

        override fun onFullScreenOpen(ad: FiveAdInterface) {
        }

        override fun onRecover(ad: FiveAdInterface) {
        }

        override fun onPause(ad: FiveAdInterface) {
        }

        /**
         * The close counts as displayed unless the ad is in the ERROR state, so a close with any
         * other state reports true.
         */
        override fun onFullScreenClose(ad: FiveAdInterface) {
            // エラー状態でなければ表示できたとみなす
            val displayed = rewardAd.getState() !== FiveAdState.ERROR
            completion.invoke(displayed)
        }

        override fun onReward(ad: FiveAdInterface) {
        }

        override fun onImpression(ad: FiveAdInterface) {
        }

        override fun onClick(ad: FiveAdInterface) {
        }

        override fun onStall(ad: FiveAdInterface) {
        }

        override fun onViewError(ad: FiveAdInterface, error: FiveAdErrorCode) {
        }

        override fun onPlay(ad: FiveAdInterface) {
        }

    }
}
