package testsupport

import androidx.lifecycle.ViewModelProvider
import app.coupon2.ShopCardCache
import app.navigation.ActivityNavigator
import jp.lanlebex.card.ui.common.ClickDebounce

/** Forgets the last tap of the screens' click throttles, whose time is static and outlives the clock of a test. */
fun unthrottleClicks() {
    for (throttle in listOf(ActivityNavigator::class.java, ClickDebounce::class.java)) {
        throttle.getDeclaredField("lastActionTime").apply { isAccessible = true }.setLong(null, 0L)
    }
}

/**
 * Also drops the static shared view-model factory, which would keep an earlier test's application, and ends the
 * map-shop refresh an earlier test left running (its main-looper step dropped with that test), which holds back the next.
 */
fun resetScreenStatics() {
    unthrottleClicks()
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    ShopCardCache::class.java.getDeclaredField("running").apply { isAccessible = true }.setBoolean(null, false)
}
