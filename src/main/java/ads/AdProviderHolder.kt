/*
 * Picks an ad provider with a random draw against the configured AdMob ratio and caches the
 * outcome in provider, so only the first call draws and later calls return the cached value.
 */
package ads

import java.util.Random
import jp.lanlebex.jiriri.AdConfig

object AdProviderHolder {
    private val selector = Selector()
    internal var provider: AdProvider? = null

    fun selectProvider(): AdProvider {
        return selector.choose()
    }

    private class Selector {
        // 「広告の選択」 の結果を provider に保持する。
        fun choose(): AdProvider {
            if (provider != null) {
               return provider!!
            }
            val adRatio = AdConfig.getInstance().admobRatio
            val rand = Random()
            val p = if (rand.nextFloat() < adRatio) {
                AdProvider.AdMob
            } else {
                AdProvider.ZeetleAnnounce
            }
            // After a ZeetleAnnounce draw the cache holds None, so only that first call returns
            // ZeetleAnnounce and every later call returns None.
            provider = if (p === AdProvider.AdMob) {
                p
            } else {
                AdProvider.None
            }
            return p
        }
    }
}
