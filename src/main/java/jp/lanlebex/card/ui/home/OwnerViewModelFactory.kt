/*
 * Selects the owner's default ViewModel factory when the lazily resolved owner has one, falling
 * back to the fragment's default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactory(private val fragment: Fragment, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner lazy is forced on the first invocation.
        return when (val owner = ownerHolder.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
