/*
 * Keeps one process-wide time of the last navigation and lets screens drop taps that come less
 * than 500 ms after it. Callers check isTooSoon (or isDebounced, which gives the same answer)
 * before navigating. The startActivity, startActivityForResult, showDialog and pushFragment
 * helpers then navigate and record the time only once they have started or shown something.
 * showFragment sends a DialogFragment to showDialog and any other fragment to pushFragment.
 */
package jp.lanlebex.card.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.lanlebex.jiriri.R;

/**
 * Drops taps that come within 500 ms of the last navigation, and navigates: starts activities,
 * shows dialogs and pushes fragments onto the host's container.
 */
public final class ClickDebounce {

    private static final long INTERVAL_MS = 500;

    /**
     * Zero until the first recorded navigation, which isTooSoon treats as no earlier navigation;
     * it is static, so every screen in the process shares it.
     */
    private static long lastActionTime;

    private ClickDebounce() {
    }

    /** True when the tap comes less than 500 ms after the last navigation, or the fragment is not attached. */
    public static boolean isTooSoon(Fragment fragment) {
        // A fragment that is no longer attached to an activity counts as too soon, so callers skip
        // navigating from it.
        if (fragment == null || fragment.getActivity() == null) {
            return true;
        }
        long elapsed = SystemClock.uptimeMillis() - lastActionTime;
        // Uptime is measured since boot. For example, with the last navigation at 10,000 ms, a tap
        // at 10,300 gives 300 < 500 and is too soon, while a tap at 10,600 gives 600 and is
        // allowed. A negative difference is never counted as too soon.
        return lastActionTime != 0 && elapsed >= 0 && elapsed < INTERVAL_MS;
    }

    public static boolean isDebounced(Fragment fragment) {
        return isTooSoon(fragment);
    }

    private static void markNavigated() {
        lastActionTime = SystemClock.uptimeMillis();
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        // A detached fragment cannot start an activity, so nothing happens and the time is not
        // recorded.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivity(intent);
        markNavigated();
    }

    public static void startActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        context.startActivity(intent);
        markNavigated();
    }

    public static void startActivity(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        markNavigated();
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
        markNavigated();
    }

    public static void showDialog(Fragment fragment, DialogFragment dialog) {
        FragmentManager fm = fragment.getParentFragmentManager();
        // show can throw IllegalStateException, for example once the host's state is saved. The
        // exception is swallowed and no time is recorded, so the next tap is not debounced.
        try {
            dialog.show(fm, null);
            markNavigated();
        } catch (IllegalStateException e) {
        }
    }

    /** Shows a DialogFragment, or pushes any other fragment onto the host's container. */
    public static void showFragment(Fragment fragment, Fragment newFragment) {
        if (newFragment instanceof DialogFragment) {
            showDialog(fragment, (DialogFragment) newFragment);
        } else {
            pushFragment(fragment, newFragment);
        }
    }

    public static void pushFragment(Fragment fragment, Fragment newFragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        // Replaces whatever fragment_container holds in the parent manager and adds the change to
        // the back stack, so Back returns to the previous fragment. commit only schedules the
        // change, and the time is recorded right away.
        fm.beginTransaction()
                .replace(R.id.fragment_container, newFragment)
                .addToBackStack(null)
                .commit();
        markNavigated();
    }
}
