/*
 * Returns the ViewModelStore of a lazily resolved owner, resolving it only when first asked.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackViewModelStore(private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerHolder.value.viewModelStore
    }
}
