/*
 * Shows one swipeable page per stored lottery, with ad pages mixed in, and keeps the page control
 * in step with the pager. onCreate reads the lotteries on the IO dispatcher, builds one list that
 * mixes LotteryEntry pages with Int ad markers, and hands it to the Pages adapter. Each lottery
 * page binds its header at once, then fills in the shop and the stamp button from a per-holder
 * coroutine. onRestart rebinds every page, so a stamp earned in a draw shows on return.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.LotteryNativeAds
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.AppDispatchers
import app.card.LotteryEntry
import app.coupon3.LotteryStampCardModel
import app.databinding.LotteryBindingBase
import app.databinding.NativeAdBinding
import app.model.Document
import app.model.TimeSlot
import app.model.ValueRange
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.LotteryViewModel

/**
 * The lotteries a link or a reminder names (by id), else every running one, one page each, with the
 * page control showing where the user is. With no lotteries the placeholder is shown. A page's
 * button draws its lottery; its bonus-stamp button, shown when the lottery has a stamp card, opens it.
 * A native ad takes each page the ad config's lotteries_ad_indexes names (within the pages).
 */
class ActivityLotteries : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_lotteries)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // With no ids in the intent the array is empty, and the filter below keeps every lottery.
        val lotteryIds = intent.getIntArrayExtra(EXTRA_LOTTERY_IDS) ?: IntArray(0)
        val pageControl = findViewById<ViewLotteriesPageControl>(R.id.pageControl)!!
        val pager = findViewById<ViewPager2>(R.id.pager)!!
        // Each swipe moves the page control's highlight to the selected page.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageControl.currentIndex = position
            }
        })
        val placeholder = findViewById<TextView>(R.id.placeholder)!!.apply { setText(R.string.lotteries_placeholder) }
        lifecycleScope.launch {
            // The running lotteries with the message that announces them, as the reminder reads them.
            val lotteries = withContext(AppDispatchers.io) {
                // distinctBy keeps the first entry it meets for each lottery id.
                CardDatabase.getInstance(this@ActivityLotteries).lotteryEntryDAO().findByUser(System.currentTimeMillis()).orEmpty()
                    .filterIsInstance<LotteryEntry>().distinctBy { it.lotteryId }
                    .filter { lotteryIds.isEmpty() || it.lotteryId in lotteryIds }
            }
            // The list mixes LotteryEntry pages and Int ad markers; getItemViewType tells them
            // apart by type.
            val pages = ArrayList<Any>(lotteries)
            val adIndexes = ArrayList<Int>()
            // Indexes are inserted in ascending order, so each ad lands exactly at its index. For
            // example, lotteries [A,B,C] with indexes 3 and 1 become [A,1,B,C] and then
            // [A,1,B,3,C]. An index equal to the current size appends at the end, and a larger one
            // is skipped.
            for (i in AdConfig.getInstance().lotteryAdIndexes.sorted()) if (i <= pages.size) { pages.add(i, i); adIndexes.add(i) }
            LotteryNativeAds.manager.addUnits(adIndexes)
            pageControl.setPageInfo(pages.size, adIndexes)
            // The check uses the lotteries, not the pages, so the placeholder still shows when
            // only ad pages exist.
            placeholder.visibility = if (lotteries.isEmpty()) View.VISIBLE else View.GONE
            pager.adapter = Pages(pages)
        }
    }

    /** Back from a draw, the pages bind anew: the draw may have stamped a bonus-stamp card. */
    override fun onRestart() {
        super.onRestart()
        findViewById<ViewPager2>(R.id.pager)!!.adapter?.notifyDataSetChanged()
    }

    /**
     * load holds the page's shop and stamp lookup, so a rebind of a recycled holder can cancel it
     * first.
     */
    private class Page(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        var load: Job? = null
    }

    private inner class Pages(private val pages: List<Any>) : RecyclerView.Adapter<Page>() {
        override fun getItemCount() = pages.size

        /**
         * The view type is the layout id itself, which onCreateViewHolder inflates directly.
         */
        override fun getItemViewType(position: Int) = if (pages[position] is Int) R.layout.view_lotteries_ad else R.layout.view_lottery_message

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        override fun onBindViewHolder(holder: Page, position: Int) {
            // Any page that is not a LotteryEntry is an Int ad marker, and its binding is a
            // NativeAdBinding.
            val lottery = pages[position] as? LotteryEntry
                ?: return LotteryNativeAds.manager.showAd(position, this@ActivityLotteries, holder.binding as NativeAdBinding)
            val binding = holder.binding as LotteryBindingBase
            val draw = {
                startActivity(ActivityDrawLottery.createIntent(this@ActivityLotteries, lottery.lotteryId, false, lottery.cardId))
            }
            // The header names the lottery's shop (its picture, its name under the title) and its period.
            val period = LotteryStampCardModel.formatDateRange(this@ActivityLotteries, lottery.startDate, lottery.endDate)
            // The model is built twice: first without the shop, so the page shows at once, then
            // with the shop once it is read.
            val model = { shop: Document? -> LotteryViewModel(getString(R.string.home_lotteries_button), period, shop?.thumbnailUrl,
                lottery.messageVisualContentsUrl, null, draw, null, null, null, null, shop?.name, lottery.messageTitle, false) }
            binding.setViewModel(model(null))
            binding.executePendingBindings()
            binding.body.text = lottery.messageBody
            val stampButton = holder.itemView.findViewById<LotteryStampButton>(R.id.stampButton)!!
            // A recycled holder may still show the previous lottery's button, so it is hidden
            // until this lottery's stamp card is found.
            stampButton.visibility = View.GONE
            holder.load?.cancel()
            holder.load = lifecycleScope.launch {
                val shop = withContext(AppDispatchers.io) { CardDatabase.getInstance(this@ActivityLotteries).userCardDao().getDetail(lottery.cardId) }
                binding.setViewModel(model(shop))
                val dao = CardDatabase.getInstance(this@ActivityLotteries).lotteryDao()
                val stamp = withContext(AppDispatchers.io) {
                    // A lottery with no stamp detail returns here and keeps the button hidden.
                    dao.findDetail(lottery.lotteryId)?.let { Triple(it, dao.findByType(it.code), dao.findPending(it.code)) }
                } ?: return@launch
                // The DAO returns untyped lists; the casts assume their element types.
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

        /**
         * JvmStatic lets Java callers use ActivityLotteries.createIntent directly.
         */
        @JvmStatic
        fun createIntent(context: Context, cardId: CardId?, lotteryIds: IntArray): Intent =
            Intent(context, ActivityLotteries::class.java)
                .putExtra(EXTRA_CARD_ID, cardId as Parcelable?)
                .putExtra(EXTRA_LOTTERY_IDS, lotteryIds)
    }
}
