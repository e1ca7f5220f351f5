/*
 * Extras that can be written to. Entries from initialExtras are copied once at construction, and
 * get and set work on this instance's own map.
 */
package app.extras

class MutableExtras(initialExtras: Extras = Extras.EmptyExtras): Extras() {
    init {
        // Only the entries are copied, so later changes to initialExtras' map are not seen here.
        getValues().putAll(initialExtras.getValues())
    }

    override operator fun get(key: Extras.Key): Any? {
        return getValues()[key]
    }

    fun set(key: Extras.Key, o: Any?) {
        getValues()[key] = o
    }
}
