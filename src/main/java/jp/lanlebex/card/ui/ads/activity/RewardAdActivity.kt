package jp.lanlebex.card.ui.ads.activity

import ads.RewardAd
import ads.RewardAdController
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.lanlebex.jiriri.R

/**
 * The see-through screen a LINE video-reward ad (ads.RewardAd) plays over; the ad's completion decides
 * what follows: RESULT_OK once the video was shown.
 */
class RewardAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) rewardAd.show(this) { shown ->
            setResult(if (shown) RESULT_OK else RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        /** The lottery's video reward: loaded by the draw, played here. */
        val rewardAd: RewardAd = RewardAdController(R.string.line_reward_lottery_slot_id)
    }
}
