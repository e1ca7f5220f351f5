/*
 * Hosts one lottery's bonus-stamp card, built by FragLotteryStamp from the lottery id and title
 * the intent carries.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.lanlebex.jiriri.R

/** Hosts a lottery's bonus-stamp card (FragLotteryStamp), opened from the lottery page's stamp button. */
class ActivityLotteryStamp : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery_stamp)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,
                FragLotteryStamp.newInstance(intent.getIntExtra(EXTRA_LOTTERY_ID, 0), intent.getStringExtra(EXTRA_NAME))).commit()
        }
    }

    companion object {
        private const val EXTRA_LOTTERY_ID = "lotteryId"
        private const val EXTRA_NAME = "name"

        /**
         * The name becomes the stamp card's large title.
         */
        fun createIntent(ctx: Context, lotteryId: Int, name: String?): Intent =
            Intent(ctx, ActivityLotteryStamp::class.java).putExtra(EXTRA_LOTTERY_ID, lotteryId).putExtra(EXTRA_NAME, name)
    }
}
