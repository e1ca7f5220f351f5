/*
 * Base for keyed extra data. Each instance owns a map that getValues returns live, so callers can
 * change it, while subclasses define lookup in get.
 */
package app.extras

abstract class Extras {
    interface Key

    private val values: MutableMap<Key, Any?> = mutableMapOf()

    fun getValues(): MutableMap<Key, Any?> {
        return values
    }

    abstract operator fun get(key: Key): Any?

    object EmptyExtras: Extras() {
        // Returns null for every key and ignores the map that getValues still exposes.
        override operator fun get(key: Key) = null
    }
}
