/*
 * Turns a fragment into a function returning the stored instance each call.
 */
package jp.lanlebex.card.ui.home

import androidx.fragment.app.Fragment

class FragmentReturner(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
