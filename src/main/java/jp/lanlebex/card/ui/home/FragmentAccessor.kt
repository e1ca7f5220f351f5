/*
 * Wraps a fragment as a no-argument function returning that same instance.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment

class FragmentAccessor(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
