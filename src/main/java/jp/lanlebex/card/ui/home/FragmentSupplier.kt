/*
 * Supplies the given fragment on every invocation, as a Function0.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
