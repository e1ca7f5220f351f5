/*
 * Returns the lazily resolved owner's default ViewModel factory when it provides one, and
 * otherwise the fragment's default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class HostViewModelFactory(private val fragment: Fragment, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing ownerHolder.value here resolves the lazy on first call.
        return when (val owner = ownerHolder.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
