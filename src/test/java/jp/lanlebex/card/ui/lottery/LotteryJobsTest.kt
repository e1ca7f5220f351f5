/*
 * Walks the lottery screens as a user would. Each test seeds CardServer with a shop, a coupon and
 * three lotteries, starts a new user, and opens the lottery list from the home or from a link. It
 * then checks the list pages, a draw's outcome, the retry-after-video offer and the stamp card.
 * The helpers chain in order: home seeds and returns the home activity, and lotteries clicks
 * through to ActivityLotteries and waits for its pager adapter. page and pageView scroll the pager
 * and return a page's view, and draw taps that page's button and polls the ActivityDrawLottery
 * until the caller's condition holds. tearDown resets the process-wide state that tests change:
 * the reward opt-out, both placeholder ad networks and the card server.
 */
package jp.lanlebex.card.ui.lottery

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import ads.RewardedAdLoader
import ads.closeShownAd
import app.databinding.LotteryBindingBase
import cardserver.CardServer
import com.airbnb.lottie.LottieDrawable
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.PlaceholderFiveAdNetwork
import com.google.android.gms.ads.PlaceholderAdNetwork
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.ads.activity.InterstitialAdActivity
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.AppLauncher.Companion.visibleTexts
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.openFromDeck
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitFor
import java.time.Duration

/** The lotteries from the home's button: listed by name (an ad page after the third), drawn (won, lost and tried again for a video, past the limit, for reward points) and their bonus-stamp card, which a draw stamps. */
@RunWith(RobolectricTestRunner::class)
class LotteryJobsTest {

    @After
    fun tearDown() {
        RakutenReward.getInstance().setOptedOut(false)
        PlaceholderAdNetwork.reset()
        PlaceholderFiveAdNetwork.reset()
        CardServer.stop()
    }

    /** A new user who got (by its link) and opened the card of a shop running a sure win (with a stamp card), a sure loss (two draws) and a reward-point lottery. */
    private fun home(): ActivityMain {
        val server = CardServer.start()
        server.addShop(SHOP, "Cafe Hibari")
        server.addCoupon(SHOP, 61, "Free coffee", 0)
        // As the KDoc above describes: 80 with rate 1.0 is the sure win giving coupon 61, 81 with
        // 0.0 and 2 is the sure loss with two draws, and 82 is the point lottery.
        server.addLottery(80, SHOP, "Coffee lottery", 61, 1.0, 1)
        server.addLottery(81, SHOP, "Tea lottery", 0, 0.0, 2)
        server.addLottery(82, SHOP, "Point lottery", 0, 1.0, 1)
        // Ties lottery 82 to the point_lottery action worth 10, which the point test's mission of
        // the same name and value matches.
        server.addLotteryRewardAction(82, "point_lottery", 10)
        server.addLotteryStamp(80, 5, "A stamp a visit")
        val home = startAsNewUser()
        startedBy<ActivityIssuedGallery>(tap("jiriri://card?action=1&scid=$SHOP")) // what the visit gave
        openFromDeck(home, "Cafe Hibari")
        shadowOf(home).clearNextStartedActivities() // the home the link brought forward
        return home
    }

    /**
     * By default builds a fresh home and clicks its lotteries button; callers that opened a link
     * pass the launched activity instead. Either way it waits until the pager has an adapter, so
     * pages can be requested right away.
     */
    private fun lotteries(from: Activity = home().also { unthrottleClicks(); it.findViewById<View>(R.id.lotteriesButton)!!.performClick() }): ActivityLotteries =
        startedBy<ActivityLotteries>(from).also { waitFor { it.findViewById<ViewPager2>(R.id.pager)!!.adapter != null } }

    /**
     * The page's data binding; the !! fails if the page view was not bound through
     * DataBindingUtil.
     */
    private fun page(screen: ActivityLotteries, index: Int): LotteryBindingBase = DataBindingUtil.getBinding(pageView(screen, index))!!

    private fun pageView(screen: ActivityLotteries, index: Int): View {
        // Without smooth scrolling the pager jumps straight to index.
        screen.findViewById<ViewPager2>(R.id.pager)!!.setCurrentItem(index, false)
        // ViewPager2's first child is its internal RecyclerView; the holder for index exists only
        // once that page is laid out, hence the wait.
        val pages = screen.findViewById<ViewPager2>(R.id.pager)!!.getChildAt(0) as RecyclerView
        waitFor { pages.findViewHolderForAdapterPosition(index) != null }
        return pages.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun draw(screen: ActivityLotteries, index: Int, shown: (ActivityDrawLottery) -> Boolean): ActivityDrawLottery {
        unthrottleClicks()
        page(screen, index).actionButton.performClick()
        // startedBy takes the ActivityDrawLottery the list started on that tap.
        return drawn(startedBy(screen), shown)
    }

    /**
     * Polls for up to 15 seconds, advancing the main looper 200 ms per pass so delayed posts fire.
     * It returns the draw even if shown never became true, leaving the failure to the caller's
     * assertion.
     */
    private fun drawn(draw: ActivityDrawLottery, shown: (ActivityDrawLottery) -> Boolean): ActivityDrawLottery {
        val end = System.currentTimeMillis() + 15_000
        while (!shown(draw) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The host never shows the window, so Lottie holds the playback back: each pass ends it as time would.
            (draw.binding.animationView.drawable as? LottieDrawable)?.endAnimation()
            Thread.sleep(10)
        }
        return draw
    }

    /**
     * Depth-first texts of every TextView under view, in child order, hidden ones included; views
     * of any other kind add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The result reads above the ad under it, and 閉じる is whole on the screen. */
    private fun assertResultAboveTheAdAndCloseWhole(draw: ActivityDrawLottery, result: View, close: View) {
        // Waits until the ad's scroll view is shown and no layout is pending, so the positions
        // read below are final.
        waitFor { draw.binding.rewardAdScroll.isShown && !draw.window.decorView.isLayoutRequested }
        // getLocationInWindow fills [x, y]; index 1 is the top in window coordinates.
        fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
        // The result's bottom edge must be at or above the ad's top: a top of 400 with height 120
        // passes against an ad at 520, but fails against one at 500.
        assertTrue(top(result) + result.height <= top(draw.binding.rewardAdScroll))
        val shown = Rect()
        // getGlobalVisibleRect returns false when nothing is visible; equal heights mean no part
        // of the button is clipped.
        assertTrue(close.getGlobalVisibleRect(shown) && shown.height() == close.height)
    }

    /** The error now shown over the draw reads [message]; its button closes it. */
    private fun closeError(message: String) {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(message in texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.button1)!!.performClick()
    }

    /**
     * Idles first so that a DialogFragment just added under tag has created its dialog; the cast
     * and the !! fail if the tag names no shown DialogFragment.
     */
    private fun dialogTexts(draw: ActivityDrawLottery, tag: String): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return texts((draw.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView)
    }

    @Test
    fun theHomeButtonListsTheRunningLotteriesByName() {
        val screen = lotteries()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.placeholder)!!.visibility)
        // Pages 0 to 2 follow the seeding order of lotteries 80, 81 and 82.
        assertEquals(listOf("Coffee lottery", "Tea lottery", "Point lottery"), (0..2).map { page(screen, it).titleText.text.toString() })
        // Each page's header shows its shop's picture and its period; the shop's name is under the title.
        val first = page(screen, 0)
        waitFor { first.subtitleText.text.toString() == "Cafe Hibari" && first.iconView.drawable is BitmapDrawable }
        // The date text must have text on both sides of 〜 and end with まで; the text itself is the
        // failure message.
        assertTrue(first.dateText.text.toString(), Regex(".+〜.+まで").matches(first.dateText.text))
    }

    @Test
    fun theListShowsAPlaceholderAdOnThePageTheAdConfigNames() {
        // Index 3 is the page after the three lotteries.
        val ad = pageView(lotteries(), 3)
        waitFor { "Placeholder ad" in visibleTexts(ad) }
        assertTrue(ad.context.getString(R.string.ad_label) in visibleTexts(ad))
    }

    @Test
    fun aLotteriesLinkListsTheLotteriesItNames() {
        home()
        // The link names only lotteries 81 and 82, so the list has exactly those two pages, in
        // that order.
        val handler = AppLauncher.launch(AppLauncher.parseAm("-a android.intent.action.VIEW -d https://localhost:18443/app/lotteries?id=81,82"))
        val screen = lotteries(handler)
        assertEquals(listOf("Tea lottery", "Point lottery"), (0..1).map { page(screen, it).titleText.text.toString() })
    }

    @Test
    fun aLotteryOfACardGotByItsCardLinkIsListedAfterThePullDown() {
        // a shop outside the reward service, whose card screen doesn't refresh the card
        CardServer.start().apply { addShop(45, "Tea House"); addLottery(81, 45, "Tea lottery", 0, 0.0, 2) }
        val home = startAsNewUser()
        tap("jiriri://card?action=2&scid=45")
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val db = CardDatabase.getInstance(home).openHelper.readableDatabase
        // Waits until the refresh has stored lottery 81 in the local database before the link is
        // followed.
        waitFor { db.query("SELECT 1 FROM lottery WHERE lotteryId = 81").use { it.count == 1 } }
        val handler = AppLauncher.launch(AppLauncher.parseAm("-a android.intent.action.VIEW -d https://localhost:18443/app/lotteries?id=81"))
        assertEquals("Tea lottery", page(lotteries(handler), 0).titleText.text.toString())
    }

    @Test
    fun drawingTheSureWinShowsTheWonCouponByName() {
        val draw = draw(lotteries(), 0) { it.binding.atariButtonLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, draw.binding.atariButtonLayout.visibility)
        waitFor { texts(draw.binding.couponRecyclerView).contains("Free coffee") }
        // a placeholder native ad under the result; leaving shows the interstitial
        waitFor { texts(draw.binding.nativeAdBinding.root).contains("Placeholder ad") }
        assertResultAboveTheAdAndCloseWhole(draw, draw.binding.couponRecyclerView, draw.binding.atariButton)
        draw.binding.atariButton.performClick()
        assertEquals(InterstitialAdActivity::class.java.name, shadowOf(draw).nextStartedActivity.component!!.className)
        // The won coupon is held (the user's to use), not one still to get.
        CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase.query("SELECT fixed FROM coupon WHERE couponId = ?", arrayOf<Any>(61))
            .use { assertTrue(it.moveToFirst() && it.getInt(0) == 1) }
    }

    @Test
    fun drawingTheSureLossShowsTheLoss() {
        val draw = draw(lotteries(), 1) { it.binding.hazureButtonLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, draw.binding.hazureButtonLayout.visibility)
        assertEquals(draw.getString(R.string.lottery_draw_lost), draw.binding.hazureText.text.toString())
        assertResultAboveTheAdAndCloseWhole(draw, draw.binding.hazureText, draw.binding.hazureButton)
    }

    @Test
    fun aLossOnTheRewardServicesCardIsTriedAgainAfterAVideo() {
        val draw = draw(lotteries(), 1) { it.binding.hazureButtonLayout.visibility == View.VISIBLE }
        val offer = draw.binding.rakutenResultBinding
        waitFor { draw.getString(R.string.lottery_retry_title) in visibleTexts(offer.root) }
        // The offer alone: its button right under its words, and no points' note.
        waitFor { !draw.window.decorView.isLayoutRequested }
        // Equal edges mean nothing lies between the offer's title and its button.
        assertEquals(offer.titleText.bottom, offer.actionButton.top)
        assertFalse(offer.descriptionText.isShown)
        // No video to be had: the app's message, and a later tap loads anew.
        PlaceholderAdNetwork.failLoads(PlaceholderAdNetwork.ERROR_CODE_NO_FILL)
        offer.actionButton.performClick()
        closeError(draw.getString(R.string.error_ad_disp_failed, PlaceholderAdNetwork.ERROR_CODE_NO_FILL))
        PlaceholderAdNetwork.failLoads(null)
        unthrottleClicks()
        offer.actionButton.performClick()
        // With loads working, the video shows as a dialog, and closeShownAd ends it, after which
        // the draw finishes.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        closeShownAd()
        waitFor { draw.isFinishing }
        assertTrue(RewardedAdLoader.instance.alreadyShown)
        startedBy<InterstitialAdActivity>(draw) // leaving the draw
        val again = drawn(startedBy(draw)) { it.binding.hazureButtonLayout.visibility == View.VISIBLE }
        // The new draw carries EXTRA_TO_RAFFLE as the retry; being the sure loss, it loses again.
        assertTrue(again.intent.getBooleanExtra(ActivityDrawLottery.EXTRA_TO_RAFFLE, false))
        assertEquals(View.VISIBLE, again.binding.hazureButtonLayout.visibility)
    }

    @Test
    fun aLossIsTriedAgainAfterTheLineVideoWhereTheAdConfigNamesIt() {
        // Publishing false takes the retry video off the AdMob path, so this test drives
        // PlaceholderFiveAdNetwork; the finally block publishes true again for later tests.
        FirebaseRemoteConfig.publish("use_admob_for_rakuten_lottery_ad", "false")
        try {
            AdConfig.getInstance().fetch() // as the next start fetches it
            val draw = draw(lotteries(), 1) { it.binding.hazureButtonLayout.visibility == View.VISIBLE }
            val offer = draw.binding.rakutenResultBinding
            waitFor { draw.getString(R.string.lottery_retry_title) in visibleTexts(offer.root) }
            // No video to be had: the app's message, and a later tap loads anew.
            PlaceholderFiveAdNetwork.failLoads(FiveAdErrorCode.NO_FILL)
            offer.actionButton.performClick()
            // This network's message embeds the error code's value, not the enum itself.
            closeError(draw.getString(R.string.error_line_ad_disp_failed, FiveAdErrorCode.NO_FILL.value))
            PlaceholderFiveAdNetwork.failLoads(null)
            unthrottleClicks()
            offer.actionButton.performClick()
            // Here the video is a separate RewardAdActivity rather than a dialog, so its result
            // must be handed back to the draw by returnResult.
            waitFor { draw.binding.adLoadingContainer.visibility == View.GONE }
            val video = startedBy<RewardAdActivity>(draw)
            closeShownAd()
            waitFor { video.isFinishing }
            returnResult(draw, video)
            waitFor { draw.isFinishing }
            startedBy<InterstitialAdActivity>(draw) // leaving the draw
            val again = drawn(startedBy(draw)) { it.binding.hazureButtonLayout.visibility == View.VISIBLE }
            assertTrue(again.intent.getBooleanExtra(ActivityDrawLottery.EXTRA_TO_RAFFLE, false))
        } finally {
            FirebaseRemoteConfig.publish("use_admob_for_rakuten_lottery_ad", "true")
        }
    }

    @Test
    fun aSecondDrawPastTheLimitShowsTheAppsOwnMessage() {
        val screen = lotteries()
        // The first draw uses lottery 80's single draw; a second draw from the same page gets the
        // already-drawn reason in an "error" fragment.
        draw(screen, 0) { it.binding.atariButtonLayout.visibility == View.VISIBLE }.finish()
        val again = draw(screen, 0) { it.supportFragmentManager.findFragmentByTag("error") != null }
        assertTrue(dialogTexts(again, "error").contains(again.getString(R.string.error_server_REASON_LOTTERY_ALREADY_DRAW)))
    }

    @Test
    fun aRewardPointWinWithTheRewardServiceOffAsksToTurnItOn() {
        RakutenReward.getInstance().setOptedOut(true)
        val draw = draw(lotteries(), 2) { it.supportFragmentManager.findFragmentByTag("optedOut") != null }
        assertTrue(dialogTexts(draw, "optedOut").contains("設定する"))
    }

    @Test
    fun aRewardPointWinShowsThePointsWonAndOpensThePortal() {
        RakutenReward.getInstance().addMission("point_lottery", 10)
        val result = draw(lotteries(), 2) { it.binding.atariButtonLayout.visibility == View.VISIBLE }.binding.rakutenResultBinding
        waitFor { result.titleText.text.toString() == "10 pt" }
        assertTrue("10 pt" in visibleTexts(result.adItem.root))
        val opens = RakutenReward.getInstance().portalOpenCount
        result.adItem.root.performClick()
        // Tapping the result's ad item opens the portal exactly once.
        assertEquals(opens + 1, RakutenReward.getInstance().portalOpenCount)
    }

    @Test
    fun theStampButtonOpensTheBonusStampCardWithTheDrawsStamp() {
        val screen = lotteries()
        draw(screen, 0) { it.binding.atariButtonLayout.visibility == View.VISIBLE }.binding.atariButton.performClick()
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen) // the list again, as the draw closes
        val stampButton = page(screen, 0).root.findViewById<LotteryStampButton>(R.id.stampButton)!!
        waitFor { stampButton.params?.historyCount == 1 } // "1 / 5"
        unthrottleClicks()
        stampButton.performClick()
        val card = startedBy<ActivityLotteryStamp>(screen)
        val frag = card.supportFragmentManager.fragments.single() as FragLotteryStamp
        waitFor { texts(frag.requireView()).contains("A stamp a visit") }
        assertTrue(texts(frag.requireView()).contains("Coffee lottery"))
        // Depth-first search for the first StampView under v.
        fun stampView(v: View): StampView? = v as? StampView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { stampView(g.getChildAt(it)) } }
        // The draw's one stamp is the card's current stamp.
        assertEquals(1, stampView(frag.requireView())!!.params!!.currentStamp)
    }

    companion object {
        /** A shop whose card takes part in the reward service (the config's rakuten_card_ids). */
        const val SHOP = 12634
    }
}
