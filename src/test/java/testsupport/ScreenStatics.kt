package testsupport

import ads.RewardedAdLoader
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
 * Also drops the static shared view-model factory, which would keep an earlier test's application, and the map-shop
 * fetch an earlier test left unfinished, which would hold back every later one, as would the rewarded video's load.
 */
fun resetScreenStatics() {
    unthrottleClicks()
    ShopCardCache::class.java.getDeclaredField("running").apply { isAccessible = true }.setBoolean(null, false)
    (ShopCardCache::class.java.getDeclaredField("pendingCallbacks").apply { isAccessible = true }.get(null) as ArrayList<*>).clear()
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    RewardedAdLoader::class.java.getDeclaredField("isLoading").apply { isAccessible = true }.setBoolean(RewardedAdLoader.instance, false)
    RewardedAdLoader::class.java.getDeclaredField("rewardedAd").apply { isAccessible = true }.set(RewardedAdLoader.instance, null)
}
