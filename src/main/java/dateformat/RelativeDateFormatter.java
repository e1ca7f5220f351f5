package dateformat;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * A time told relative to now ("5 minutes ago", "yesterday"), in the device's language.
 */
public class RelativeDateFormatter {

    public static String format(Context context, long now, long time) {
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
