package testsupport

import jp.lanlebex.card.db.CardDatabase

/**
 * Drops the shared card database instance so the next test opens its own. Not closed: the app's background work a
 * test started may still be reading it.
 */
fun forgetCardDatabase() {
    CardDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
