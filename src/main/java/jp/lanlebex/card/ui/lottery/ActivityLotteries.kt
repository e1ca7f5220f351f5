package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R

/**
 * The lotteries a link or a reminder names (by id), one page each, with the page control showing
 * where the user is. With no lotteries the placeholder is shown.
 */
class ActivityLotteries : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_lotteries)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val lotteryIds = intent.getIntArrayExtra(EXTRA_LOTTERY_IDS) ?: IntArray(0)
        findViewById<ViewLotteriesPageControl>(R.id.pageControl)!!.setPageInfo(lotteryIds.size, arrayListOf())
        findViewById<TextView>(R.id.placeholder)!!.apply {
            setText(R.string.lotteries_placeholder)
            visibility = if (lotteryIds.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val EXTRA_CARD_ID = "cardId"
        private const val EXTRA_LOTTERY_IDS = "lotteryIds"

        @JvmStatic
        fun createIntent(context: Context, cardId: CardId?, lotteryIds: IntArray): Intent =
            Intent(context, ActivityLotteries::class.java)
                .putExtra(EXTRA_CARD_ID, cardId as Parcelable?)
                .putExtra(EXTRA_LOTTERY_IDS, lotteryIds)
    }
}
