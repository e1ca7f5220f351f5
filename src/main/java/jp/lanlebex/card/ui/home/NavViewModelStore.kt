/*
 * Returns the ViewModelStore of a lazily resolved owner, resolved on first call.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NavViewModelStore(private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerHolder.value.viewModelStore
    }
}
