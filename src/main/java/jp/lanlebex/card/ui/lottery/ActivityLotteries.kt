package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.AppDispatchers
import app.card.LotteryEntry
import app.databinding.LotteryBindingBase
import app.model.TimeSlot
import app.model.ValueRange
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.LotteryViewModel

/**
 * The lotteries a link or a reminder names (by id), else every running one, one page each, with the
 * page control showing where the user is. With no lotteries the placeholder is shown. A page's
 * button draws its lottery; its bonus-stamp button, shown when the lottery has a stamp card, opens it.
 */
class ActivityLotteries : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_lotteries)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val lotteryIds = intent.getIntArrayExtra(EXTRA_LOTTERY_IDS) ?: IntArray(0)
        val pageControl = findViewById<ViewLotteriesPageControl>(R.id.pageControl)!!
        val pager = findViewById<ViewPager2>(R.id.pager)!!
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageControl.currentIndex = position
            }
        })
        val placeholder = findViewById<TextView>(R.id.placeholder)!!.apply { setText(R.string.lotteries_placeholder) }
        lifecycleScope.launch {
            // The running lotteries with the message that announces them, as the reminder reads them.
            val lotteries = withContext(AppDispatchers.io) {
                CardDatabase.getInstance(this@ActivityLotteries).lotteryEntryDAO().findByUser(System.currentTimeMillis()).orEmpty()
                    .filterIsInstance<LotteryEntry>().distinctBy { it.lotteryId }
                    .filter { lotteryIds.isEmpty() || it.lotteryId in lotteryIds }
            }
            pageControl.setPageInfo(lotteries.size, arrayListOf())
            placeholder.visibility = if (lotteries.isEmpty()) View.VISIBLE else View.GONE
            pager.adapter = Pages(lotteries)
        }
    }

    private class Page(val binding: LotteryBindingBase) : RecyclerView.ViewHolder(binding.root)

    private inner class Pages(private val lotteries: List<LotteryEntry>) : RecyclerView.Adapter<Page>() {
        override fun getItemCount() = lotteries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_lottery_message, parent, false))

        override fun onBindViewHolder(holder: Page, position: Int) {
            val lottery = lotteries[position]
            val draw = {
                startActivity(ActivityDrawLottery.createIntent(this@ActivityLotteries, lottery.lotteryId, false, lottery.cardId))
            }
            holder.binding.setViewModel(LotteryViewModel(getString(R.string.home_lotteries_button), null, null,
                lottery.messageVisualContentsUrl, null, draw, null, null, null, null, null, lottery.messageTitle, false))
            holder.binding.executePendingBindings()
            holder.binding.body.text = lottery.messageBody
            val stampButton = holder.itemView.findViewById<LotteryStampButton>(R.id.stampButton)!!
            stampButton.visibility = View.GONE
            lifecycleScope.launch {
                val dao = CardDatabase.getInstance(this@ActivityLotteries).lotteryDao()
                val stamp = withContext(AppDispatchers.io) {
                    dao.findDetail(lottery.lotteryId)?.let { Triple(it, dao.findByType(it.code), dao.findPending(it.code)) }
                } ?: return@launch
                @Suppress("UNCHECKED_CAST")
                stampButton.params = LotteryStampButton.Params(stamp.first, stamp.second as List<ValueRange>,
                    stamp.third as List<TimeSlot>, lottery.startDate, lottery.endDate, position, null)
                stampButton.visibility = View.VISIBLE
                stampButton.setOnClickListener {
                    startActivity(ActivityLotteryStamp.createIntent(this@ActivityLotteries, lottery.lotteryId, lottery.messageTitle))
                }
            }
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
