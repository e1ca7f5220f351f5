/*
 * Chooses a ViewModel factory from a lazily resolved owner: its default factory if it implements
 * HasDefaultViewModelProviderFactory, else the fragment's default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactory(private val fragment: Fragment, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The when resolves the owner lazy on first invocation.
        return when (val owner = ownerHolder.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
