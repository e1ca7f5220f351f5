package jp.lanlebex.jiriri

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.ui.lottery.ActivityLotteries
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LotteriesLinkTest {
    @Test
    fun aLotteriesLinkOpensTheLotteriesItNames() {
        val link = Uri.parse("https://localhost:18443/app/lotteries?id=3,4")
        val handler = Robolectric.buildActivity(ActivityUrlHandling::class.java,
            ActivityUrlHandling.createIntent(ApplicationProvider.getApplicationContext(), link, true)).setup().get()
        val started = shadowOf(handler).nextStartedActivity
        assertEquals(ActivityLotteries::class.java.name, started.component!!.className)
        assertArrayEquals(intArrayOf(3, 4), started.getIntArrayExtra("lotteryIds"))
        assertTrue(handler.isFinishing)
    }
}
