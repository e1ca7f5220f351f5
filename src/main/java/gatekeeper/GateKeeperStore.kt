/*
 * Holds each app's gate keeper snapshots in concurrent maps keyed by name.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * GateKeeperのアプリごとのインスタンスを保持するためのStore
 */
class GateKeeperStore {
    private val keepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun findByAppId(appId: String): List<GateKeeper>? {
        // Returns a copied list, or null when nothing was saved for appId.
        return keepersByApp[appId]?.let { map -> ArrayList(map.values)}
    }
    fun saveForApp(appId: String, gateKeeperList: List<GateKeeper>) {
        // Entries with a duplicate name keep the last one, and the new map replaces the app's
        // previous map entirely.
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            map[gateKeeper.name] = gateKeeper
        }
        keepersByApp[appId] = map
    }
}
