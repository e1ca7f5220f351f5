/*
 * Exposes a fixed fragment as a function that returns it unchanged.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment

class FragmentHolder(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
