package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The card's use cases against the replacement server and the app's database. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    private lateinit var act: AppCompatActivity

    @Before
    fun setUp() {
        start()
        act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = CardServer.stop()

    /** Opens the shop's card from the map (source 53) and returns the card the app now holds. */
    private fun openCard(): CardId {
        var done: Pair<app.coupon.ShopCard?, ZErr?>? = null
        ShopMediaLoader(act).loadMedia(CardIdFactory.createMasterId(0, 501), 53, { c, e -> done = c to e }, MyApp.instance)
        val (card, err) = await { done }
        assertNull(err)
        return CardIdFactory.create(card!!.cardType, card.cardId, card.shopCardSerialId)
    }

    @Test
    fun updateCardStoresTheServersCard() {
        val id = openCard()
        val r = runBlocking { updateCard(act, id, MyApp.instance) }
        assertNull(r.e)
        assertEquals(1, r.shopCardsData!!.size)
        assertEquals(id.serialId, stored(501)!!.shopCardSerialId)
    }

    @Test
    fun aCardTheServerNoLongerKeepsIsDeleted() {
        val id = openCard()
        assertNotNull(await { stored(501) })
        // The card goes on the server's side only.
        assertNull(AppComponent.get().apiClient().requestCardSerialAlt(id).error)
        val r = runBlocking { updateCard(act, id, MyApp.instance) }
        assertNull(r.e)
        assertNull(stored(501))
    }

    @Test
    fun aFavouriteIsKeptAndMarkedSent() {
        val id = openCard()
        assertNull(runBlocking { UsedDateFetcher(act).fetchUsedDate(id, true) })
        assertEquals(1, stored(501)!!.bookmarkFlag)
        assertEquals(0L, stored(501)!!.bookmarkFlagNotSent ?: 0L)
    }
}
