/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function(value);
    }

    /**
     * Adapters wrapping the same function compare equal, so removing an observer with a fresh
     * adapter still matches the registered one.
     */
    override operator fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).functionDelegate;
    }

    /**
     * Follows the function's hash so equal adapters hash alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
