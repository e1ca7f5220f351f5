package jp.lanlebex.card.ui.lottery

import app.coupon2.ShopMediaLoader
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport
import jp.lanlebex.card.ui.lottery.ActivityDrawLottery.LotteryState
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LotteryDrawTest {
    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun aDrawnLotteryGivesItsStoredCoupon() {
        val server = CardSupport.start()
        server.addCoupon(501, 61, "Free coffee", 2)
        server.addLottery(80, 501, 61, 1.0, 1)
        var done = false
        ShopMediaLoader(MyApp.instance).loadMedia(CardIdFactory.createMasterId(0, 501), 53, { _, _ -> done = true }, MyApp.instance)
        CardSupport.await { if (done) CardSupport.stored(501) else null }
        val vm = LotteryDrawViewModel(MyApp.instance)
        vm.resultLiveData.observeForever {}
        vm.startDraw(80, false, 501)
        // The won coupon is read back from the app's database once the draw has stored it.
        val won = CardSupport.await { vm.resultLiveData.value as? LotteryState.Won }
        assertEquals(listOf(61), won.rewards.map { it.couponId })
    }
}
