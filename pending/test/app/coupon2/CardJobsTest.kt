package app.coupon2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.AuthSessionImpl
import app.core.AppComponent
import app.model.Document
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The card's use cases against the replacement server and the app's database. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    private lateinit var server: CardServer
    private lateinit var act: AppCompatActivity

    @Before
    fun setUp() {
        server = CardServer.start()
        server.addShop(501, "Cafe Hibari")
        val cm = MyApp.instance.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val m = AppComponent.zeetleCardManager()
        val r = AppComponent.get().apiClient().requestStringLong(m.appId, m.userId)
        assertNull(r.error)
        AuthSessionImpl.getInstance(MyApp.instance).storeToken(server.tokenOf(m.userId))
        act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = CardServer.stop()

    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun stored(cardId: Int): Document? =
        runBlocking(Dispatchers.IO) { CardDatabase.getInstance(MyApp.instance).userCardDao().getDetail(cardId) }

    /** Opens the shop's card from the map (source 53) and returns the card the app now holds. */
    private fun openCard(): CardId {
        var done: Pair<app.coupon.ShopCard?, ZErr?>? = null
        ShopMediaLoader(act).loadMedia(CardIdFactory.createMasterId(0, 501), 53, { c, e -> done = c to e }, MyApp.instance)
        val (card, err) = await { done }
        assertNull(err)
        return CardIdFactory.create(card!!.cardType, card.cardId, card.shopCardSerialId)
    }

    @Test
    fun openingACardFromASourceStoresIt() {
        val id = openCard()
        assertEquals("Cafe Hibari", await { stored(501) }.name)
        assertEquals(id.serialId, stored(501)!!.shopCardSerialId)
    }

    @Test
    fun updateCardStoresTheServersCard() {
        val id = openCard()
        val r = runBlocking { updateCard(act, id, MyApp.instance) }
        assertNull(r.e)
        assertEquals(1, r.shopCardsData!!.size)
        assertNotNull(stored(501))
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
}
