package gatekeeper

/**
 * [value] GateKeeperが生成された時点での値
 */
data class GateKeeper(
        val name: String,
        val value: Boolean) {
}
