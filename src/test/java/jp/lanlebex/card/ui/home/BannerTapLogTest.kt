package jp.lanlebex.card.ui.home

import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import cardserver.CardServer
import jp.lanlebex.card.ui.banner.BannerViewPager
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.startAsNewUser
import testsupport.unthrottleClicks
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class BannerTapLogTest {

    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun aBannerTapsLogReachesTheServer() {
        val server = CardServer.start()
        server.addBanner(5, "https://shop.example/sale", 1)
        // The banners show as soon as the guide has signed the user up.
        val home = startAsNewUser()
        val pager = home.findViewById<BannerViewPager>(R.id.bannerPager)!!
        // The native ad may take a page of its own, before or after the banner's.
        waitFor { pager.visibility == View.VISIBLE && pager.children.any { it is ImageView } }
        unthrottleClicks()
        pager.children.first { it is ImageView }.performClick()
        waitFor { synchronized(server) { server.logs.any { it.getString("log") == "logBanner.do" && it.getString("logType") == "TAP" && it.getJSONArray("ids").getInt(0) == 5 } } }
    }
}
