/*
 * Calls the producer and casts its result to ViewModelStoreOwner, throwing on null or mismatch.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLookup(private val producer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
