/*
 * Each call runs the producer and casts the result, throwing unless it is a ViewModelStoreOwner.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerWrap(private val producer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
