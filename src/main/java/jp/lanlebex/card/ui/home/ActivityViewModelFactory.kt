/*
 * Returns the hosting activity's default ViewModel factory, so activity-scoped ViewModels are
 * built the way the activity builds them.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactory(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
