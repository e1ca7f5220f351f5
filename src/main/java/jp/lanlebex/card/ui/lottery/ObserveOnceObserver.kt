/*
 * Completes a deferred with the first value a LiveData delivers, then unregisters itself, giving a
 * one-shot wait.
 */
package jp.lanlebex.card.ui.lottery

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CompletableDeferred

class ObserveOnceObserver(private val result: CompletableDeferred<Any>, private val source: LiveData<*>): Observer<Any> {
    override fun onChanged(value: Any) {
        result.complete(value)
        source.removeObserver(this)
    }

}
