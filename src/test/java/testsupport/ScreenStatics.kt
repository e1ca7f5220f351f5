package testsupport

import ads.RewardedAdLoader
import androidx.lifecycle.ViewModelProvider
import app.api.ZeetleCardManager
import app.core.AppComponent
import app.coupon2.ShopCardCache
import app.navigation.ActivityNavigator
import imageloader.ImageLoader2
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
 * The host empties every looper's queue at each test's start and end, and the answer an earlier test's work was still
 * waiting for may have gone with it: so the image loader (one download at a time) and the card manager's service-info
 * update (one fetch at a time) start anew.
 */
fun resetScreenStatics() {
    unthrottleClicks()
    ShopCardCache::class.java.getDeclaredField("running").apply { isAccessible = true }.setBoolean(null, false)
    (ShopCardCache::class.java.getDeclaredField("pendingCallbacks").apply { isAccessible = true }.get(null) as ArrayList<*>).clear()
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    RewardedAdLoader::class.java.getDeclaredField("isLoading").apply { isAccessible = true }.setBoolean(RewardedAdLoader.instance, false)
    RewardedAdLoader::class.java.getDeclaredField("rewardedAd").apply { isAccessible = true }.set(RewardedAdLoader.instance, null)
    ImageLoader2::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.run { (get(null) as ImageLoader2?)?.quit(); set(null, null) }
    (AppComponent::class.java.getDeclaredField("component\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>)
        .takeIf { it.isInitialized() }?.let { ZeetleCardManager::class.java.getDeclaredField("updater").apply { isAccessible = true }.set(AppComponent.zeetleCardManager(), null) }
}
