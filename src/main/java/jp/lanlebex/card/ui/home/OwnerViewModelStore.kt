/*
 * Hands back the ViewModelStore of an owner resolved lazily on first call.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStore(private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerHolder.value.viewModelStore
    }
}
