/*
 * Checks that CardDetailViewModel returns held cards in the order requested. The test loads shops
 * 501 and 502 into local storage through ShopMediaLoader, waiting for each load's callback and
 * stored row. It then asks the view model for 502, 999 and 501 and observes its results.
 */
package jp.lanlebex.card.ui.carddetail

import androidx.lifecycle.Observer
import app.card.CardBase
import app.coupon2.ShopMediaLoader
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card detail pages' cards: the held cards in the order asked, ids the app does not hold left out. */
@RunWith(RobolectricTestRunner::class)
class CardDetailViewModelTest {
    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun givesTheHeldCardsInTheOrderAsked() {
        start().addShop(502, "Books Tsubame")
        for (shop in listOf(501, 502)) {
            var done = false
            ShopMediaLoader(MyApp.instance).loadMedia(CardIdFactory.createMasterId(0, shop), 53, { _, _ -> done = true }, MyApp.instance)
            // The loop moves on only after the callback has fired and the shop's row is stored.
            await { if (done) stored(shop) else null }
        }
        val model = CardDetailViewModel(MyApp.instance)
        var cards: List<CardBase>? = null
        model.results.observeForever(Observer { cards = it })
        model.loadCards(listOf(CardIdFactory.createMasterId(0, 502), CardIdFactory.createMasterId(0, 999), CardIdFactory.createMasterId(0, 501)))
        // Id 999 was never loaded, so it is left out, and the others keep the requested order:
        // 502, then 501.
        assertEquals(listOf(502, 501), await { cards?.takeIf { it.isNotEmpty() } }.map { it.cardId })
    }
}
