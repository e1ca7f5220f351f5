/*
 * Declares a list type whose subList returns a view backed by the source instead of a copy. Each
 * view maps indexes through a fixed offset and bounds them by its own size.
 */
package collections

import bounds.checkElementIndex
import bounds.checkRangeIndexes
import kotlin.collections.AbstractList

interface ListView2<E> : List<E>, Indexable {

    override fun subList(fromIndex: Int, toIndex: Int): ListView2<E> =
        SubList(this, fromIndex, toIndex)

    // View over source[offset, end); nested views keep pointing at the original source
    private class SubList<E>(
        private val source: ListView2<E>,
        private val offset: Int,
        private val end: Int,
    ) : AbstractList<E>(), ListView2<E> {

        override val size: Int

        init {
            // The range is validated against the source size before the size is fixed, so offset 2
            // and end 5 give a view of size 3.
            checkRangeIndexes(offset, end, source.size)
            size = end - offset
        }

        override fun subList(fromIndex: Int, toIndex: Int): ListView2<E> {
            checkRangeIndexes(fromIndex, toIndex, size)
            // For example, asking for [1, 3) inside a view that starts at offset 2 maps to source
            // [3, 5).
            return SubList(source, offset + fromIndex, offset + toIndex)
        }

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            return source[offset + index]
        }
    }
}
