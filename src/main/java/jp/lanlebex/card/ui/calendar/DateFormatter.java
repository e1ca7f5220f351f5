package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Locale;

/**
 * Date texts of schedule entries, and their marks: a small coloured dot per entry type (user
 * reservations and memos apart).
 */
public class DateFormatter {

    private static DateFormatter instance;

    private static final int[] MARK_COLORS = {
            0xff9e9e9e, // 0 visit
            0xff4caf50, // 1 stamp expiry
            0xff2196f3, // 2 point expiry
            0xffff9800, // 3 coupon expiry
            0xffe91e63, // 4 campaign
            0xff795548, // 5 user memo
            0xfff44336, // 5 user reservation
    };

    private final int markSize;
    private final SparseArray<Bitmap> marks = new SparseArray<>();

    private DateFormatter(Context context) {
        markSize = Math.round(12 * context.getResources().getDisplayMetrics().density);
    }

    public static synchronized DateFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new DateFormatter(context.getApplicationContext());
        }
        return instance;
    }

    /** "2024/03/05 14:30", or "2024/03/05 終日" for an all-day entry. */
    public String format(CalendarDate date) {
        if (date.allDay) {
            return String.format(Locale.JAPAN, "%04d/%02d/%02d 終日", date.getYear(), date.getMonth() + 1, date.getDay());
        }
        return String.format(Locale.JAPAN, "%04d/%02d/%02d %02d:%02d", date.getYear(), date.getMonth() + 1,
                date.getDay(), date.getHour(), date.getMinute());
    }

    public synchronized Bitmap getMarkBitmap(int type, int subType) {
        int index = type == 5 && subType == 1 ? 6 : Math.max(0, Math.min(type, 5));
        Bitmap mark = marks.get(index);
        if (mark == null) {
            mark = Bitmap.createBitmap(markSize, markSize, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(MARK_COLORS[index]);
            new Canvas(mark).drawCircle(markSize / 2f, markSize / 2f, markSize / 2f, paint);
            marks.put(index, mark);
        }
        return mark;
    }

    /** The label icon of an entry; label type 0 is no label. */
    public Bitmap getIcon(int labelType, int labelId) {
        if (labelType == 0) return null;
        return getMarkBitmap(labelType, labelId);
    }

    /** Drops the cached marks; they are drawn again when next asked for. */
    public synchronized void run() {
        marks.clear();
    }
}
