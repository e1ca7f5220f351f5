/*
 * Drives the coupon-use screens end to end under Robolectric against one CardServer shared by the
 * class. setUp seeds three shops with one coupon each and fetches cards. confirmFromCouponPage
 * visits a shop twice, opens the card's coupon pager and taps use, giving the
 * ActivityConfirmAndUseCoupon that each server-backed test follows down one branch. Robolectric
 * only records started activities, so the started helper takes each recorded intent and checks its
 * target, and the test then builds that activity itself, passing results back with receiveResult.
 * The last two tests bypass the server: they write a recent use into the card database so the
 * confirm screen opens its duplicate-use dialog.
 */
package jp.lanlebex.card.ui.couponuse

import testsupport.resetScreenStatics
import testsupport.waitFor
import testsupport.onMain
import testsupport.validatedNetwork
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.CardVisitResponse
import app.coupon.ShopCard
import app.coupon2.updateCard
import app.core.AppComponent
import app.databinding.CouponDetailBinding
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory
import jp.lanlebex.card.ui.coupon.DiagFragWebCouponCode
import jp.lanlebex.card.ui.coupon.FragCouponDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.couponused.ActivityCouponUsed
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.GlobalScope
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** A card's coupon confirmed and used from its detail page (then the issued gallery), or shown and used, then in the card's history; one used in the last day asks first, also once the process died under the ask. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConfirmAndUseCouponTest {
    /**
     * Started once before the first test and stopped after the last, so the shops and coupons that
     * each setUp adds pile up on the same server across tests.
     */
    companion object {
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() { server = CardServer.start() }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        resetScreenStatics()
        validatedNetwork(context)
        // Shop ids 9, 10 and 12 get names such as "Cafe 9"; each gets one coupon below, with
        // master ids 91, 101 and 121.
        for (shop in listOf(9, 10, 12)) server.addShop(shop, "Cafe $shop")
        server.addCoupon(9, 91, "Free coffee 9", 1)
        server.addCoupon(10, 101, "Free coffee 10", 1, null, null, 5)  // shown to the staff for 5 minutes
        // Shop 12's coupon carries a code text and a link and no display time.
        server.addCoupon(12, 121, "Web coupon", 1, "ABC123 10% off", "https://shop.example/", null)
        // fetchCards runs on the main thread through onMain, and its result must be null before
        // any visit is sent.
        assertNull(onMain { AppComponent.zeetleCardManager().fetchCards() })
    }

    /**
     * Sends the shop's link request (action=1, scid=shop) and blocks in waitFor until the callback
     * stores the returned ShopCard. The error must be null and the response a CardVisitResponse,
     * or the cast throws. The CardId is built from 0, the shop id and the serial the server
     * assigned.
     */
    private fun visit(shop: Int = 9): CardId {
        var card: ShopCard? = null
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=$shop", 0) { r, e -> assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard }
        waitFor { card != null }
        return CardIdFactory.create(0, shop, card!!.shopCardSerialId)
    }

    /**
     * Waits until the activity has recorded a start, then takes it off the queue with
     * nextStartedActivity (peek leaves it there). It asserts the target class and returns the
     * intent, so the caller can build that activity or pass a result back for it. Each call
     * consumes one recorded start.
     */
    private fun <A : Activity> started(from: Activity, cls: Class<A>): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return next
    }

    /** The card's coupon (got on the second visit) from its page's use button: the use's confirming screen. */
    private fun confirmFromCouponPage(shop: Int): ActivityConfirmAndUseCoupon {
        // Both visits go to the same shop; only the second visit's card id is kept and updated.
        visit(shop)
        val cardId = visit(shop)
        // updateCard runs on the main thread, and its e field must be null before the pager is
        // opened.
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        // A bare activity that serves only as the context for the pager host's intent.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val pagerHost = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java,
            ActivityDetailPagerDialogCommon.createIntent(launcher, FragCouponDetailPager.newInstance(cardId, 0))).setup().get()
        val list = pagerHost.requireViewById<RecyclerView>(R.id.list)
        // Reading row 0's binding before the list has a child would hit the !! on null, so this
        // waits for the first row.
        waitFor { list.childCount > 0 }
        DataBindingUtil.getBinding<CouponDetailBinding>(list.getChildAt(0))!!.useButton.performClick()
        // The intent started by the use button is the one that builds the confirm screen, so the
        // screen gets the extras the pager passed.
        return Robolectric.buildActivity(ActivityConfirmAndUseCoupon::class.java,
            started(pagerHost, ActivityConfirmAndUseCoupon::class.java)).setup().get()
    }

    @Test
    fun couponFromItsPageIsConfirmedUsedAndShownInTheGallery() {
        // No use of it in the last 24 hours: straight to the use screen.
        val confirm = confirmFromCouponPage(9)
        val useIntent = started(confirm, ActivityCouponUse::class.java)
        val use = Robolectric.buildActivity(ActivityCouponUse::class.java, useIntent).setup().get()
        use.requireViewById<View>(R.id.couponUseButton).performClick()
        waitFor { use.isFinishing }
        // The use screen's result intent carries a UseCouponResult under "result"; master id 91 is
        // shop 9's coupon from setUp.
        val result = shadowOf(use).resultIntent.getSerializableExtra("result") as UseCouponResult
        assertNull(result.error)
        assertEquals(91, result.couponId.masterId)

        // Handing that result back as RESULT_OK must finish the confirm screen and start the
        // issued gallery in its place.
        shadowOf(confirm).receiveResult(useIntent, Activity.RESULT_OK, shadowOf(use).resultIntent)
        assertTrue(confirm.isFinishing)
        val gallery = Robolectric.buildActivity(ActivityIssuedGallery::class.java, started(confirm, ActivityIssuedGallery::class.java)).setup().get()
        val lines = gallery.requireViewById<android.widget.LinearLayout>(R.id.issuedItems)
        // The gallery's first row must name the used coupon; this polls because the rows fill in
        // after setup.
        waitFor { (lines.getChildAt(0) as TextView).text == "Free coffee 9" }
    }

    @Test
    fun shownCouponIsUsedAndListedInTheCardsHistory() {
        // A coupon shown to the staff goes to its showing screen first.
        val confirm = confirmFromCouponPage(10)
        val show = Robolectric.buildActivity(ActivityCouponShowPrepare::class.java, started(confirm, ActivityCouponShowPrepare::class.java)).setup().get()
        // The term text must carry the 5 passed as the last argument of shop 10's addCoupon.
        assertEquals("使ったクーポンは5分間表示できます。", show.requireViewById<TextView>(R.id.couponUseTerm).text.toString())
        show.requireViewById<View>(R.id.couponUseButton).performClick()
        waitFor { show.isFinishing }
        // The show screen's button also finishes it with a UseCouponResult whose error is null.
        assertNull((shadowOf(show).resultIntent.getSerializableExtra("result") as UseCouponResult).error)

        // The history opens on the card id from the UseCouponArg stored under "arg" in the show
        // screen's intent, which is the card the coupon was used from.
        val history = Robolectric.buildActivity(ActivityCouponHistory::class.java,
            ActivityCouponHistory.createIntent(context, (show.intent.getSerializableExtra("arg") as UseCouponArg).cardId)).setup().get()
        val list = history.requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount > 0 }
        // Measuring and laying out by hand at 1000 by 1000 gives the rows bounds, so visibleTexts
        // can read them.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The first history row starts with a use label, followed by the coupon's name from setUp.
        assertEquals(listOf("利用", "Free coffee 10"), AppLauncher.visibleTexts(list.getChildAt(0)).take(2))
    }

    @Test
    fun aWebCouponsUseShowsItsCode() {
        // For shop 12's coupon no activity start is expected; the confirm screen adds a
        // DiagFragWebCouponCode instead.
        val confirm = confirmFromCouponPage(12)
        waitFor { confirm.supportFragmentManager.fragments.any { it is DiagFragWebCouponCode } }
        val code = confirm.supportFragmentManager.fragments.first { it is DiagFragWebCouponCode }.requireView()
        // With FIND_VIEWS_WITH_TEXT a view matches when its text contains the search text, so a
        // view showing the whole "ABC123 10% off" code text counts.
        assertTrue(ArrayList<View>().also { code.findViewsWithText(it, "ABC123", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
    }

    /** The confirm screen's intent for "Free tea" (coupon 111 of card 11), which the user used a minute ago. */
    private fun usedInTheLastDay(): Intent {
        // Rows go straight into the local card database: one in coupon and one in couponOld, both
        // for coupon 111 with serial 8.
        val db = CardDatabase.getInstance(context).openHelper.writableDatabase
        db.execSQL("INSERT INTO coupon (couponId, couponSerialId, name, imageWidth, imageHeight, remainingTransferCount) VALUES (?, ?, ?, 0, 0, 0)",
            arrayOf<Any>(111, 8L, "Free tea"))
        // usedDate is now minus 60,000 ms, one minute ago and well inside the last day;
        // shopCardSerialId 5 matches the serial 5L in the card id below.
        db.execSQL("INSERT INTO couponOld (couponId, couponSerialId, name, usedDate, shopCardSerialId, imageWidth, imageHeight, remainingTransferCount) VALUES (?, ?, ?, ?, ?, 0, 0, 0)",
            arrayOf<Any>(111, 8L, "Free tea", System.currentTimeMillis() - 60_000, 5L))
        // Card 11 and serial 5L match the rows above; no shop 11 is ever added to the server.
        return ActivityConfirmAndUseCoupon.createIntent(context, CardIdFactory.create(0, 11, 5L), CouponId.create(111, 8L))
    }

    @Test
    fun aCouponUsedInTheLastDayAsksFirstAndCanShowThatUse() {
        // The recent use in couponOld must make the confirm screen add
        // DiagFragCouponDuplicateUseConfirm rather than start a use screen.
        val confirm = Robolectric.buildActivity(ActivityConfirmAndUseCoupon::class.java, usedInTheLastDay()).setup().get()
        waitFor { confirm.supportFragmentManager.fragments.any { it is DiagFragCouponDuplicateUseConfirm } }
        val ask = confirm.supportFragmentManager.fragments.first { it is DiagFragCouponDuplicateUseConfirm } as DiagFragCouponDuplicateUseConfirm
        // The ask's showUsedCoupon button must start ActivityCouponUsed for the earlier use and
        // finish the confirm screen.
        ask.requireView().requireViewById<View>(R.id.showUsedCoupon).performClick()
        val used = Robolectric.buildActivity(ActivityCouponUsed::class.java, started(confirm, ActivityCouponUsed::class.java)).setup().get()
        assertEquals("Free tea", used.requireViewById<TextView>(R.id.title).text.toString())
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun theAskRestoredAfterTheProcessDiedCanStillUseTheCoupon() {
        val intent = usedInTheLastDay()
        // The controller is kept so its state can be saved while the ask is showing.
        val controller = Robolectric.buildActivity(ActivityConfirmAndUseCoupon::class.java, intent).setup()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is DiagFragCouponDuplicateUseConfirm } }
        // The process dies in the background: a new activity and view model from the saved state, the ask restored over it.
        val saved = Bundle().also { controller.saveInstanceState(it) }
        // Same intent plus the saved bundle; the fragment manager restores the ask from that
        // bundle, so it is looked up right after resume without waiting.
        val restored = Robolectric.buildActivity(ActivityConfirmAndUseCoupon::class.java, intent)
            .create(saved).start().postCreate(saved).resume().visible().get()
        val ask = restored.supportFragmentManager.fragments.first { it is DiagFragCouponDuplicateUseConfirm }
        // The tap comes once the state has loaded, if anything loads it.
        waitFor { restored.viewModel.state_.value != null || !restored.viewModel.state_.hasActiveObservers() }
        // OK on the restored ask must still start ActivityCouponUse, so the new activity handles
        // the restored dialog's answer.
        ask.requireView().requireViewById<View>(R.id.buttonOk).performClick()
        started(restored, ActivityCouponUse::class.java)
    }
}
