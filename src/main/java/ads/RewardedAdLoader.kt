/*
 * Loads and shows one rewarded ad at a time through a single shared instance, and publishes the
 * reward amount and whether it was earned through rewardState. loadAd fills rewardedAd.
 * showRewardedAd uses that ad and clears the field. reloadAd resets the state and loads again.
 * Showing with no ad loaded just returns false.
 */
package ads

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import ads2.AdsHelper
import jp.lanlebex.jiriri.R
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * リワード広告の読み込みと表示を管理する
 */
class RewardedAdLoader private constructor(@StringRes val adUnitResId:Int){
    var rewardedAd:RewardedAd? = null
        private set
    var loadListener:RewardedAdLoadCallback? = null

    /**
     * Set while a request is in flight, so repeated loadAd calls do not start a second load.
     */
    private var isLoading = false

    val rewardState = MutableLiveData<RewardState>().apply { value = RewardState(0, false) }
    val rewardAmount get() = rewardState.value?.amount ?: 0
    val alreadyShown get() = rewardState.value?.alreadyShown ?: false

    val isLoaded:Boolean
        get() = rewardedAd != null

    interface RewardAdListener {
        fun onAdFailed(error: AdError?)
        fun onReward(rewardItem: RewardItem?)
        fun onAdClose()
    }

    fun reloadAd(act:Activity){
        rewardState.postValue(RewardState(0, false))
        loadAd(act)
    }

    fun loadAd(ctx:Context){
        // Once showRewardedAd clears rewardedAd, isLoaded turns false and this guard lets a new
        // load through.
        if (isLoading || isLoaded) return
        isLoading = true
        val adRequest = AdsHelper.createAdRequest()
        RewardedAd.load(ctx, ctx.getString(adUnitResId), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                isLoading = false
                loadListener?.onAdFailedToLoad(adError)
            }

            override fun onAdLoaded(ad1: RewardedAd) {
                isLoading = false
                rewardedAd = ad1
                // Takes the amount from the ad's reward item, or 0 if there is none, and marks the
                // reward as not yet earned.
                rewardState.value = RewardState(ad1.rewardItem?.amount ?: 0, false)
                loadListener?.onAdLoaded(ad1)
            }
        })
    }

    fun showRewardedAd(act:Activity, adListener: RewardAdListener):Boolean{
        if (rewardedAd == null) return false

        // Both callbacks share this flag: the reward callback sets it, and the dismiss callback
        // reads it.
        var rewarded = false
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                reloadAd(act)
                adListener.onAdFailed(adError)
            }
            override fun onAdShowedFullScreenContent() {}
            override fun onAdDismissedFullScreenContent() {
                if (!rewarded){
                    //報酬を得ずに閉じた場合は次の広告を読み込み直す
                    reloadAd(act)
                }
                adListener.onAdClose()
            }
        }
        rewardedAd?.show(act){
            rewarded = true
            // Keeps the amount set at load time and only flips alreadyShown to true.
            rewardState.value = RewardState(rewardState.value?.amount ?:0, true)
            adListener.onReward(it)
        }

        // Cleared right after show, so this ad object cannot be shown a second time.
        rewardedAd = null

        return true
    }

    companion object {
        @JvmStatic
        val instance = RewardedAdLoader(R.string.photo_reward_m)
    }
}
