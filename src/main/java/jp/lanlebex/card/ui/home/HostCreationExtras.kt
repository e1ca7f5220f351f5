/*
 * Builds CreationExtras from an optional producer, falling back to the lazily resolved owner's
 * default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HostCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner lazy is read only when extrasProducer is null.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerHolder.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
