/*
 * Casts the producer's result to ViewModelStoreOwner each call; null or another type throws.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerCast(private val producer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
