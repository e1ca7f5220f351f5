/*
 * Sets the title of the activity that hosts a fragment, from either a string resource or plain
 * text; while the fragment has no activity, getActivity returns null and nothing is set.
 */
package jp.lanlebex.card.ui.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Sets the hosting activity's title from a fragment. */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void setTitle(Fragment fragment, int titleRes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.setTitle(titleRes);
        }
    }

    public static void setTitle(Fragment fragment, CharSequence title) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
