/*
 * Starts ActivityRefreshAndHandleBell with a NEW_CARD bell for card 501 against the CardServer
 * that CardSupport.start brings up. It then waits for that screen to start ActivityComm with the
 * bell's card, while the screen's own root stays invisible.
 */
package jp.lanlebex.card.ui.bell

import android.view.View
import app.model.Bell
import cardserver.CardServer
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A bell refreshes the user's cards and stamps, then opens what it points at. */
@RunWith(RobolectricTestRunner::class)
class BellHandleTest {

    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun aNewCardBellRefreshesTheCardsThenOpensItsShopsCard() {
        start()
        // The last argument, 501, is the value the opened intent must carry as its "cardId".
        val bell = Bell("b1", "9", 0L, Long.MAX_VALUE, "NEW_CARD", "A new shop", null, null, null, null, -1L, -1L, -1L, 501)
        val screen = Robolectric.buildActivity(ActivityRefreshAndHandleBell::class.java,
            ActivityRefreshAndHandleBell.newIntent(MyApp.instance, bell)).setup().get()

        // nextStartedActivity stays null until the screen starts something, so await keeps waiting
        // until the refresh has run.
        val opened = await { shadowOf(screen).nextStartedActivity }
        assertEquals(ActivityComm::class.java.name, opened.component!!.className)
        assertEquals(501, opened.getParcelableExtra<jp.lanlebex.card.sdk.data.CardId>("cardId")!!.cardId)
        // The screen only works in the background; its own root is never shown.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.root)!!.visibility)
    }
}
