package jp.lanlebex.card.ui.card

import testsupport.validatedNetwork
import android.os.Looper
import app.api.AuthSessionImpl
import app.core.AppComponent
import app.model.Document
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf

/** The replacement server with one shop, a user signed in to it and a network; and waits on the app's work. */
object CardSupport {
    fun start(): CardServer {
        val server = CardServer.start()
        // The database outlives a test in this process; each test starts with none of the user's cards.
        runBlocking(Dispatchers.IO) { CardDatabase.getInstance(MyApp.instance).clearAllTables() }
        server.addShop(501, "Cafe Hibari")
        validatedNetwork(MyApp.instance)
        val m = AppComponent.zeetleCardManager()
        assertNull(AppComponent.get().apiClient().requestStringLong(m.appId, m.userId).error)
        AuthSessionImpl.getInstance(MyApp.instance).storeToken(server.tokenOf(m.userId))
        return server
    }

    /** Runs the main looper until [get] gives a value. */
    fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The shop card row the app holds for the shop. */
    fun stored(cardId: Int): Document? =
        runBlocking(Dispatchers.IO) { CardDatabase.getInstance(MyApp.instance).userCardDao().getDetail(cardId) }
}
