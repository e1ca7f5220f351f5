/*
 * A settings activity whose navigation base takes a Page argument. createIntent always passes
 * CALENDAR, and createFragment returns the calendar settings fragment.
 */
package jp.lanlebex.card.ui.config;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import jp.lanlebex.card.ui.navigation.ActivityNavigation;

/**
 * Settings screen; the calendar menu opens it on the calendar settings.
 */
public class ActivityConfig extends ActivityNavigation<ActivityConfig.Page> {

    public enum Page {
        CALENDAR
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ActivityConfig.class);
        intent.putExtra("arg", Page.CALENDAR);
        return intent;
    }

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Page arg) {
        // CALENDAR is the only Page value, so arg is not checked.
        return FragConfigCalendar.newInstance();
    }
}
