/*
 * Returns the producer's value as a ViewModelStoreOwner; a null or wrong-typed value throws.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerReturn(private val producer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
