package jp.lanlebex.card.ui.card

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.api.CardVisitResponse
import app.core.AppComponent
import app.coupon.ShopCard
import app.coupon2.UpdateOneShopResult
import app.coupon2.updateCard
import app.databinding.MessageSummaryItemBinding
import app.navigation.ActivityNavigator
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The card screen's message tab: the messages the shop sent, a tap opening the message pager at one. */
@RunWith(RobolectricTestRunner::class)
class CardMessageTabTest {

    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun theMessageTabListsTheCardsMessagesAndOpensOne() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        start().addMessage(501, 71L, "Spring menu")
        var card: ShopCard? = null
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=501", 0) { r, e ->
            assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard
        }
        val cardId = CardIdFactory.create(0, 501, await { card }.shopCardSerialId)
        var updated: UpdateOneShopResult? = null
        GlobalScope.launch(Dispatchers.Main) { updated = updateCard(MyApp.instance, cardId, GlobalScope) }
        assertNull(await { updated }.e)

        val screen = Robolectric.buildActivity(ActivityCard::class.java,
            ActivityCard.createIntent(MyApp.instance, cardId, true, false)).setup().get()
        screen.findViewById<View>(R.id.messageTab)!!.performClick()
        val list = await { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        await { if ((list.adapter?.itemCount ?: 0) > 0) true else null }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Spring menu", DataBindingUtil.getBinding<MessageSummaryItemBinding>(row)!!.baseCard.titleText.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noMessagesLabel)!!.visibility)

        ActivityNavigator::class.java.getDeclaredField("lastActionTime").apply { isAccessible = true }.setLong(null, 0L)
        row.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        val pager = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java, opened).setup().get()
        val page = pager.supportFragmentManager.fragments.single() as FragMessagePager
        assertEquals(71L, page.requireArguments().getLong("messageSerialId"))
    }
}
