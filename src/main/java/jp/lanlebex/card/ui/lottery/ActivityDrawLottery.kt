/*
 * Draws a lottery and shows its result. onCreate starts the draw on the view model from the intent
 * extras and runs the animation in the lifecycle scope. Each show method stops the animation and
 * shows either the hit buttons or the miss buttons. A miss can offer another try for a rewarded
 * video: either the shared RewardedAdLoader or RewardAdActivity. After the reward, drawAgain
 * restarts this activity with toRaffle true. A card's own ad units are preferred: a native ad
 * appears under the result when one loads, and an interstitial is shown on every finish.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.InterstitialAdSlot
import ads.NativeAdCache
import ads.RewardedAdLoader
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.coupon3.CouponItem2
import app.databinding.BaseHeaderBinding
import app.databinding.LotteryResultBindingBase
import app.dialog.showErrorDialog
import app.portal.ImageItem
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import lottery.BannerViewModel

class ActivityDrawLottery : AppCompatActivity() {
    /**
     * Each outcome carries hasPrize as lotteryInfo. Won adds the coupons, MissionCompleted the
     * mission data and Failed the error.
     */
    sealed class LotteryState(val lotteryInfo: Boolean) {
        class Won(hasPrize: Boolean, val rewards: List<CouponSummary>) : LotteryState(hasPrize)
        class Finished(hasPrize: Boolean) : LotteryState(hasPrize)
        class Retry(hasPrize: Boolean) : LotteryState(hasPrize)
        class MissionCompleted(hasPrize: Boolean, val missionData: MissionAchievementData) : LotteryState(hasPrize)
        class Failed(hasPrize: Boolean, val error: ZErr) : LotteryState(hasPrize)
    }

    /**
     * The instance here has no intro animation and uses lottery_draw as the draw.
     */
    class AnimationConfig(val introAnimationId: Int?, val animationId: Int)

    /** The won coupons, one row each (view_coupon_summary_listitem_for_lottery), display only. */
    class RewardAdapter : RecyclerView.Adapter<RewardAdapter.Row>() {
        class Row(val binding: BaseHeaderBinding) : RecyclerView.ViewHolder(binding.root)

        val items = ArrayList<CouponSummary>()

        /**
         * Replaces the whole list and redraws every row; an empty list clears the screen's
         * coupons.
         */
        fun q(list: List<CouponSummary>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.view_coupon_summary_listitem_for_lottery, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            // Builds a new item from the summary on each bind, then applies it at once so a
            // recycled row shows no stale data.
            holder.binding.setViewModel(CouponItem2.createCoupon(holder.itemView.context, items[position], false, null, null, null, null))
            holder.binding.executePendingBindings()
        }
    }

    /**
     * Assigned first thing in onCreate; touching it before then throws.
     */
    lateinit var binding: LotteryResultBindingBase
    val animationConfig = AnimationConfig(null, R.raw.lottery_draw)
    val rewardAdapter = RewardAdapter()
    private val viewModel: LotteryDrawViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_draw_lottery)
        binding.couponRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.couponRecyclerView.adapter = rewardAdapter
        binding.atariButton.setOnClickListener { finish() }
        binding.hazureButton.setOnClickListener { finish() }
        // Shows the opt-out dialog each time a value is emitted; the value itself is not read.
        viewModel.userNotConsented.observe(this) {
            DiagFragRakutenOptedOutError.createInstance().show(supportFragmentManager, "optedOut")
        }
        // Missing extras default to id 0, a non-raffle draw and card 0.
        viewModel.startDraw(intent.getIntExtra(EXTRA_ID, 0), intent.getBooleanExtra(EXTRA_TO_RAFFLE, false), intent.getIntExtra(EXTRA_CARD_ID, 0))
        // Runs in the activity's lifecycle scope, so the animation coroutine is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            loadAnimation(viewModel, savedInstanceState)
        }
        // The card's own ad units (ad_card_ids), else the app's: the native ad under the result, the interstitial on leaving.
        val adCard = AdConfig.getInstance().adCards.find { it.cardId == intent.getIntExtra(EXTRA_CARD_ID, 0) }
        val nativeAd = NativeAdCache.getInstance(adCard?.afterLotteryInline)
        nativeAd.loadAd(this) {
            // The scroll holding the ad becomes visible only when an ad came back and was
            // displayed into the binding.
            if (it.ad != null && nativeAd.displayCachedAd(this, binding.nativeAdBinding, lifecycleScope)) binding.rewardAdScroll.visibility = View.VISIBLE
        }
        // Loaded now so it can be ready by the time the user leaves.
        interstitial = InterstitialAdSlot.forLotteryUnit(adCard?.afterLottery).apply { loadAd(this@ActivityDrawLottery) }
    }

    /**
     * Null until onCreate assigns it, hence the safe call in finish.
     */
    private var interstitial: InterstitialAdSlot? = null

    override fun finish() {
        // Every exit passes here, including both result buttons and drawAgain, so the interstitial
        // is offered on each one.
        interstitial?.showAd(this)
        super.finish()
    }

    /**
     * Turns Lottie's listener callbacks into a Deferred: awaiting it returns the composition or
     * rethrows the load failure.
     */
    fun loadCompositionAsync(id: Int): Deferred<LottieComposition> {
        val result = CompletableDeferred<LottieComposition>()
        LottieCompositionFactory.fromRawRes(this, id)
            .addListener { result.complete(it) }
            .addFailureListener { result.completeExceptionally(it) }
        return result
    }

    /**
     * The listener is added before play starts so the end cannot be missed. The listener gets the
     * deferred to complete.
     */
    fun animationEndAsync(view: LottieAnimationView): CompletableDeferred<Boolean> {
        val result = CompletableDeferred<Boolean>()
        view.addAnimatorListener(AnimationEndListener(view, result))
        view.playAnimation()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun awaitResult(liveData: LiveData<LotteryState>): Deferred<LotteryState> {
        val result = CompletableDeferred<Any>()
        liveData.observe(this, ObserveOnceObserver(result, liveData) as androidx.lifecycle.Observer<in LotteryState>)
        return result as Deferred<LotteryState>
    }

    fun applyLotteryInfo(hasPrize: Boolean) {
        // Writes straight through to the view model.
        viewModel.hasPrize = hasPrize
    }

    fun showEmptyResult(binding: LotteryResultBindingBase, needAnimation: Boolean) {
        // Stops the draw animation before the result layout replaces it.
        binding.animationView.cancelAnimation()
        binding.contentLayout.visibility = View.VISIBLE
        binding.hazureButtonLayout.visibility = View.VISIBLE
        binding.atariButtonLayout.visibility = View.GONE
        // A miss on a card of the reward service (AdMob's video, as the ad config says) offers another try.
        if (viewModel.resultLiveData.value is LotteryState.Retry) offerVideoRetry { watchVideo() }
    }

    /**
     * Another try for a video: once the video has given its reward, the lottery is drawn again as a reward lottery. The
     * result card shows the offer alone, without the points' portal row and note.
     */
    private fun offerVideoRetry(watch: () -> Unit) {
        // Shows the result card with only the offer: the portal row and note are hidden and the
        // button is relabelled.
        binding.resultScroll.visibility = View.VISIBLE
        binding.rakutenResultBinding.adItem.root.visibility = View.GONE
        binding.rakutenResultBinding.descriptionText.visibility = View.GONE
        binding.rakutenResultBinding.actionButton.setText(R.string.lottery_retry_video)
        // The watch action goes in the banner's first slot. showMissionResult passes null there
        // and hides the button.
        binding.rakutenResultBinding.setBannerViewModel(BannerViewModel(watch, null, null, getString(R.string.lottery_retry_title), true))
    }

    private fun drawAgain() {
        // Same lottery and card, now with toRaffle true. Finishing leaves only the new draw on the
        // back stack.
        startActivity(createIntent(this, intent.getIntExtra(EXTRA_ID, 0), true, intent.getIntExtra(EXTRA_CARD_ID, 0)))
        finish()
    }

    /** The LINE video (the ad config's other choice): loaded here, then played over RewardAdActivity, whose result draws again. */
    private fun watchLineVideo() {
        // The loading cover stays up until the callback, which hides it on both success and error.
        binding.adLoadingContainer.visibility = View.VISIBLE
        RewardAdActivity.rewardAd.showFromActivity(this) { error ->
            binding.adLoadingContainer.visibility = View.GONE
            // Only a null error leads to the video screen; its RESULT_OK comes back through
            // onActivityResult.
            if (error == null) startActivityForResult(Intent(this, RewardAdActivity::class.java), REQUEST_LINE_VIDEO)
            else videoFailed(error.zErr)
        }
    }

    /** A video that could not be had: its error in the app's words; the offer stays for another try. */
    private fun videoFailed(error: ZErr) {
        binding.adLoadingContainer.visibility = View.GONE
        // The dismiss callback is empty, so the retry offer stays on screen.
        showErrorDialog(this, error.getMessage(this)) {}.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the video closed early, leaves the miss screen as it is.
        if (requestCode == REQUEST_LINE_VIDEO && resultCode == RESULT_OK) drawAgain()
    }

    private fun watchVideo() {
        val loader = RewardedAdLoader.instance
        binding.adLoadingContainer.visibility = View.VISIBLE
        val listener = object : RewardedAdLoader.RewardAdListener {
            // A null error maps to code 0.
            override fun onAdFailed(error: AdError?) { videoFailed(ZErr.adDispFailed(error?.code ?: 0)) }
            // The reward itself triggers nothing; the redraw waits for the close.
            override fun onReward(rewardItem: RewardItem?) {}
            override fun onAdClose() {
                binding.adLoadingContainer.visibility = View.GONE
                // On close, the redraw happens only when the loader reports alreadyShown;
                // otherwise only the cover is hidden.
                if (loader.alreadyShown) drawAgain()
            }
        }
        // True means the loader showed an ad it already had; otherwise one is loaded first below.
        if (loader.showRewardedAd(this, listener)) return
        // The video this try loads, shown once it is in (the loader is shared: its listener goes with this load).
        loader.loadListener = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // Cleared on both outcomes so this activity's callback cannot fire for a later
                // load by another user of the shared loader.
                loader.loadListener = null
                loader.showRewardedAd(this@ActivityDrawLottery, listener)
            }
            override fun onAdFailedToLoad(error: LoadAdError) {
                loader.loadListener = null
                videoFailed(ZErr.adDispFailed(error.code))
            }
        }
        // The load listener is set before loading starts so even a fast load reaches it.
        loader.loadAd(this)
    }

    fun showRewardResult(binding: LotteryResultBindingBase, needAnimation: Boolean, savedInstanceState: Bundle?) {
        binding.animationView.cancelAnimation()
        binding.contentLayout.visibility = View.VISIBLE
        // The coupon list is shown; its rows come from rewardAdapter, filled through q.
        binding.couponRecyclerView.visibility = View.VISIBLE
        binding.atariButtonLayout.visibility = View.VISIBLE
        binding.hazureButtonLayout.visibility = View.GONE
    }

    fun showMissionResult(binding: LotteryResultBindingBase, needAnimation: Boolean, data: MissionAchievementData) {
        binding.animationView.cancelAnimation()
        binding.contentLayout.visibility = View.VISIBLE
        binding.resultScroll.visibility = View.VISIBLE
        binding.atariButtonLayout.visibility = View.VISIBLE
        binding.hazureButtonLayout.visibility = View.GONE
        // The points won, in the result card and on the reward portal's button, which opens the portal.
        val result = binding.rakutenResultBinding
        // The button is hidden; the portal row below is the way into the portal.
        result.actionButton.visibility = View.GONE
        // The won points are formatted into gettable_rakuten_point. For example, point 50 fills
        // that string with 50.
        result.setBannerViewModel(BannerViewModel(null, null, null, getString(R.string.gettable_rakuten_point, data.point), true))
        val white = getColor(R.color.white)
        // openPortal runs only when the row is clicked, not while it is built.
        result.adItem.setItem(ImageItem(white, { RakutenReward.getInstance().openPortal() }, getColor(R.color.rakuten_portal), white, data.point))
    }

    fun showRetryResult(binding: LotteryResultBindingBase, needAnimation: Boolean) {
        binding.animationView.cancelAnimation()
        binding.contentLayout.visibility = View.VISIBLE
        binding.hazureButtonLayout.visibility = View.VISIBLE
        binding.atariButtonLayout.visibility = View.GONE
        // Unlike showEmptyResult, which offers a retry only for a Retry state, this always offers
        // one, with the RewardAdActivity video.
        offerVideoRetry { watchLineVideo() }
    }

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_TO_RAFFLE = "toRaffle"
        const val EXTRA_CARD_ID = "cardId"
        /**
         * The request code that onActivityResult matches to trigger a redraw.
         */
        private const val REQUEST_LINE_VIDEO = 1

        /**
         * The intent used both for the first draw and by drawAgain, which passes true for
         * toRaffle.
         */
        fun createIntent(ctx: Context, id: Int, toRaffle: Boolean, cardId: Int): Intent =
            Intent(ctx, ActivityDrawLottery::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_TO_RAFFLE, toRaffle)
                .putExtra(EXTRA_CARD_ID, cardId)
    }
}
