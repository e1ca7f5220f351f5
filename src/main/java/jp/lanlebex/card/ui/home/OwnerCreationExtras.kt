/*
 * Gives CreationExtras from the producer when present, otherwise from the lazily resolved owner's
 * defaults, or CreationExtras.Empty for owners without a default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner lazy is not touched when a producer is supplied.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerHolder.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
