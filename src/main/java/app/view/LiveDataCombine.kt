/*
 * Builds MediatorLiveData combinators over other LiveData sources: a one-shot pass-through, a list
 * concatenation, and pair, triple and array joins. Each join keeps its flags and latest values in
 * variables captured by its source observers. It stays silent until every source has emitted once,
 * then republishes on each later emission from any source.
 */
package app.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Emits only the first value of src, then stops observing it.
fun <T> LiveData<T>.passthrough(): LiveData<T> = MediatorLiveData<T>().also {
    // Removing the source before setting the value stops later emissions of src from reaching the
    // mediator.
    val src = this@passthrough
    it.addSource(src) { value: T ->
        it.removeSource(src)
        it.value = value
    }
}

// Once every source has emitted, emits the concatenation of all their current lists on each update.
fun <T> List<LiveData<List<T>>>.combineLatestList(): LiveData<List<T>> = MediatorLiveData<List<T>>().also { mediator ->
    val srcList = this@combineLatestList
    // These flags are set but never cleared, so after the first full round every emission triggers
    // a merge. An empty list observes nothing and never emits.
    val mostRecentlyUpdated = MutableList(srcList.size) { false }

    srcList.forEachIndexed { index, source ->
        mediator.addSource(source) { value ->
            mostRecentlyUpdated[index] = true

            if (!mostRecentlyUpdated.contains(false)) {
                // Reads each source's current value in list order, and a null value adds nothing.
                // Example: sources holding [a] and [b, c] emit [a, b, c].
                val merged = srcList.flatMap { it.value ?: listOf() }
                mediator.value = merged
            }
        }
    }
}

fun <A, B> LiveData<A>.zipPair(src2: LiveData<B>): LiveData<Pair<A?, B?>> {
    val src1 = this
    return MediatorLiveData<Pair<A?, B?>>().apply {
        // Bit flags of the sources that have emitted at least once
        var lastResult = 0
        var lhsResult: A? = null
        var rhsResult: B? = null
        this.addSource(src1) {
            lhsResult = it
            lastResult = lastResult.or(0b01)
            // Only when both bits are set (0b01 or 0b10 makes 0b11) is a pair published. After
            // that, a new value from either side is paired with the other side's latest value, and
            // that value may itself be null.
            if (lastResult.and(0b11).toInt() == 0b11)
                this.value = Pair(lhsResult, rhsResult)
        }

        this.addSource(src2) {
            rhsResult = it
            lastResult = lastResult.or(0b10)
            if (lastResult.and(0b11).toInt() == 0b11)
                this.value = Pair(lhsResult, rhsResult)
        }


    }
}

fun <A, B, C> LiveData<A>.zipTriple(src2: LiveData<B>, src3: LiveData<C>): LiveData<Triple<A?, B?, C?>> {
    val src1 = this
    return MediatorLiveData<Triple<A?, B?, C?>>().apply {
        // Bit flags of the sources that have emitted at least once
        var lastResult = 0
        var lhsResult: A? = null
        var middleResult: B? = null
        var rhsResult: C? = null
        this.addSource(src1) {
            lhsResult = it
            lastResult = lastResult.or(0b001)
            // Works the same as zipPair but with three bits, so publishing starts once the mask
            // reaches 0b111.
            if (lastResult.and(0b111).toInt() == 0b111)
                this.value = Triple(lhsResult, middleResult, rhsResult)
        }

        this.addSource(src2) {
            middleResult = it
            lastResult = lastResult.or(0b010)
            if (lastResult.and(0b111).toInt() == 0b111)
                this.value = Triple(lhsResult, middleResult, rhsResult)
        }

        this.addSource(src3) {
            rhsResult = it
            lastResult = lastResult.or(0b100)
            if (lastResult.and(0b111).toInt() == 0b111)
                this.value = Triple(lhsResult, middleResult, rhsResult)
        }
    }
}

fun combineAll(vararg srcList: LiveData<Any?>): LiveData<Array<Any?>> {
    return MediatorLiveData<Array<Any?>>().apply {
        // Bit flags of the sources that have emitted at least once
        var lastResult = 0L
        val results = arrayOfNulls<Any?>(srcList.size)
        srcList.forEachIndexed { idx, source ->
            this.addSource(source) { value ->
                results[idx] = value
                // Each source owns bit idx. With three sources the target is (1 shl 3) - 1 = 0b111
                // = 7.
                lastResult = lastResult.or(1L.shl(idx))
                if (lastResult == 1L.shl(srcList.size).minus(1L)) {
                    // The same results array is handed out on every emission, so later updates
                    // overwrite what observers already hold.
                    this.value = results
                }
            }
        }
    }
}
