/*
 * Produces CreationExtras: an explicit producer wins; otherwise the lazily resolved owner supplies
 * its default extras, or CreationExtras.Empty when it offers no default factory.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BackStackCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerHolder: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner lazy is read only when no producer was given, so it is not resolved otherwise.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerHolder.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
