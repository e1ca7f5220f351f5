package jp.lanlebex.card.ui.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/** The dialog host for detail pages (a day's events, coupon and card details). */
public class ActivityDetailPagerDialogCommon extends ActivityDialogCommon {

    public static Intent createIntent(Activity activity, Fragment fragment) {
        return createIntent(activity, fragment, ActivityDetailPagerDialogCommon.class);
    }

    /** As {@link #createIntent}, opening without the transition animation. */
    public static Intent getStartIntentWithoutAnim(Activity activity, Fragment fragment) {
        return createIntent(activity, fragment).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
