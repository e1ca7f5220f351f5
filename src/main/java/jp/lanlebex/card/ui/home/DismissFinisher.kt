package jp.lanlebex.card.ui.home

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Finishes a dialog-hosting activity once its dialog fragment is gone (not on recreation). */
internal class DismissFinisher(private val activity: Activity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is DialogFragment && !activity.isChangingConfigurations && !activity.isFinishing) {
            activity.finish()
        }
    }
}
