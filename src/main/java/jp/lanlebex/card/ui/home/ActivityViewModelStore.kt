/*
 * Returns the hosting activity's ViewModelStore, so a ViewModel obtained through it lives as long
 * as the activity rather than the fragment.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
