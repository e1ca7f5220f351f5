/*
 * Supplies CreationExtras for a ViewModel, taking the optional producer's result first and
 * otherwise the hosting activity's defaults.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
