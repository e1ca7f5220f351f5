package jp.lanlebex.card.ui.lottery

import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import app.coupon2.ShopMediaLoader
import cardserver.CardServer
import com.airbnb.lottie.LottieDrawable
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawLotteryJobTest {
    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun aLotteryDrawnThroughTheScreenShowsTheWonCoupon() {
        val server = CardSupport.start()
        server.addCoupon(501, 61, "Free coffee", 2)
        server.addLottery(80, 501, 61, 1.0, 1)
        var done = false
        ShopMediaLoader(MyApp.instance).loadMedia(CardIdFactory.createMasterId(0, 501), 53, { _, _ -> done = true }, MyApp.instance)
        CardSupport.await { if (done) CardSupport.stored(501) else null }
        ActivityScenario.launch<ActivityDrawLottery>(ActivityDrawLottery.createIntent(MyApp.instance, 80, false, 501)).use { scenario ->
            var shown = false
            val end = System.currentTimeMillis() + 15_000
            while (!shown && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                scenario.onActivity {
                    // The host never shows the window, so Lottie holds the playback back: each pass ends it as time would.
                    (it.binding.animationView.drawable as? LottieDrawable)?.endAnimation()
                    shown = it.binding.atariButtonLayout.visibility == View.VISIBLE
                }
                Thread.sleep(10)
            }
            scenario.onActivity {
                assertEquals(View.VISIBLE, it.binding.atariButtonLayout.visibility)
                assertEquals(listOf(61), it.rewardAdapter.items.map { c -> c.couponId })
            }
        }
    }
}
