/*
 * Yields CreationExtras for ViewModel creation in fixed order: the producer's result if a producer
 * is given, else the owner's default extras, else CreationExtras.Empty.
 */
package jp.lanlebex.card.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerHolder: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // With a non-null extrasProducer the elvis branch never runs, so the owner lazy stays
        // untouched.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerHolder.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
