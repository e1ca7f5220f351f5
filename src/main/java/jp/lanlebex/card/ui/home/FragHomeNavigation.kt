package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.navigation.ActivityNavigator
import jp.lanlebex.card.ui.login.ActivityAccount
import jp.lanlebex.card.ui.userattribute.ActivityUserAttribute
import jp.lanlebex.jiriri.R

/**
 * The home's settings menu (frag_home_navigation): the user's attributes and the account (backup,
 * restore, sign-in).
 */
class FragHomeNavigation : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_navigation, container, false)
        v.findViewById<View>(R.id.buttonUserAttribute)!!.setOnClickListener { open { ActivityUserAttribute.createIntent(requireContext()) } }
        v.findViewById<View>(R.id.buttonAccount)!!.setOnClickListener { open { ActivityAccount.createIntent(requireContext()) } }
        return v
    }

    private fun open(intent: () -> android.content.Intent) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this, intent())
    }
}
