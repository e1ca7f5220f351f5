/*
 * Static helpers for fragment transactions, dialogs, activity starts and URL opening. Each helper
 * records the uptime of its last successful navigation in one shared static field, and
 * isNavigationThrottled compares the current time against it. Callers are expected to check
 * throttling first and then navigate. A failed activity start shows an error toast instead of
 * throwing, and a fragment with no manager or activity makes most helpers do nothing.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.lanlebex.jiriri.ActivityUrlHandling;
import jp.lanlebex.jiriri.R;

public abstract class ActivityNavigator {
    /**
     * Uptime in ms of the last successful navigation, shared across the whole process. A value of
     * 0 means nothing has navigated yet, and the throttle check treats that as not throttled.
     */
    private static long lastActionTime;

    /**
     * Replaces whatever is in R.id.fragment_container with newFragment and adds a back-stack entry
     * so Back restores the previous content. If the fragment has no manager, it returns without
     * recording anything.
     */
    public static void replaceFragment(Fragment fragment, Fragment newFragment) {
        FragmentManager fM = fragment.getFragmentManager();
        if (fM == null) {
            return;
        }
        FragmentTransaction fT = fM.beginTransaction();
        fT.replace(R.id.fragment_container, newFragment, null);
        fT.addToBackStack(null);
        fT.commit();
        markNavigated();
    }

    /**
     * Returns true (block) for a null fragment, a detached fragment, a lifecycle below STARTED, or
     * a navigation under 500 ms ago. Example: last action at 10,000 ms and now 10,300 ms gives 300
     * < 500, so it is throttled; at 10,600 ms it is not.
     */
    public static boolean isNavigationThrottled(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        if (fragment.getActivity() == null) {
            return true;
        }
        if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return true;
        }
        long now = SystemClock.uptimeMillis();
        return lastActionTime != 0 && (now - lastActionTime) < 500;
    }

    /**
     * Does the same check for an activity, minus the detached test.
     */
    public static boolean isNavigationThrottled(FragmentActivity activity) {
        if (activity == null) {
            return true;
        }
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return true;
        }
        long now = SystemClock.uptimeMillis();
        return lastActionTime != 0 && (now - lastActionTime) < 500;
    }

    public static void showDialog(Fragment fragment, DialogFragment dialogFragment) {
        FragmentManager fM = fragment.getFragmentManager();
        if (fM == null) {
            return;
        }
        try {
            // An IllegalStateException from show is swallowed, and lastActionTime stays unchanged
            // in that case.
            dialogFragment.show(fM, null);
            markNavigated();
        } catch (IllegalStateException e) {
        }
    }

    public static void addFragment(Fragment fragment, Fragment newFragment) {
        FragmentManager fM = fragment.getFragmentManager();
        if (fM == null) {
            return;
        }
        FragmentTransaction fT = fM.beginTransaction();
        fT.add(R.id.fragment_container, newFragment, null);
        // Hiding keeps the current fragment alive beneath the new one, and popping the back-stack
        // entry undoes both the add and the hide.
        fT.hide(fragment);
        fT.addToBackStack(null);
        fT.commit();
        markNavigated();
    }

    private static void markNavigated() {
        lastActionTime = SystemClock.uptimeMillis();
    }

    /**
     * The navigation time is recorded only if the start call returns. Any exception, such as no
     * activity matching the intent, shows the error toast instead.
     */
    public static void startActivitySafely(Activity context, Intent intent, Bundle options) {
        try {
            ContextCompat.startActivity(context, intent, options);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If the fragment has no activity, it returns without starting anything or showing a toast,
     * because the toast needs that activity as its context.
     */
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            fragment.startActivity(intent);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void startActivitySafely(Fragment fragment, Intent intent, Bundle options) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            fragment.startActivity(intent, options);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void startActivityForResultSafely(Activity context, Intent intent, int requestCode) {
        try {
            context.startActivityForResult(intent, requestCode);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void startActivityForResultSafely(Activity context, Intent intent, int requestCode, Bundle options) {
        try {
            ActivityCompat.startActivityForResult(context, intent, requestCode, options);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void launchSafely(Context context, ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            launcher.launch(intent);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void launchSafely(Context context, ActivityResultLauncher<Intent> launcher, Intent intent, ActivityOptionsCompat options) {
        try {
            launcher.launch(intent, options);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the start call succeeded. It returns false for a detached fragment or
     * for a start that threw.
     */
    public static boolean startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            markNavigated();
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Returns true only after launch succeeds. A detached fragment returns false before launch is
     * attempted.
     */
    public static boolean launchSafely(Fragment fragment, ActivityResultLauncher<Intent> launcher, Intent intent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        try {
            launcher.launch(intent);
            markNavigated();
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * URLを開く.
     */
    public static void openUrl(Context context, Uri url) {
        Intent intent;
        // The two steps are caught separately. A failure while building the intent goes to
        // Crashlytics and stops without a toast, while a failure to start it shows the toast.
        try {
            intent = ActivityUrlHandling.createIntent(context, url, true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }
        try {
            context.startActivity(intent);
            markNavigated();
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }
}
