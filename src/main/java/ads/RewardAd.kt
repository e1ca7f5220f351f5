/*
 * Declares a rewarded ad: loading and ready checks, preloading, and two show paths reporting
 * success or a RewardAdError carrying a code and ZErr.
 */
package ads

import android.app.Activity
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import jp.lanlebex.jiriri.ZErr

interface RewardAd {
	fun isLoading(): Boolean

	fun isReady(): Boolean

	fun preload()

	fun show(activity: RewardAdActivity, callback: (Boolean) -> Unit)

	fun showFromActivity(activity: Activity, callback: (RewardAdError?) -> Unit)

	class RewardAdError(
		val code: Int,
		private val message: String,
		val zErr: ZErr
	)
}
