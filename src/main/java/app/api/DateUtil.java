/*
 * Converts between Date and the "yyyy/MM/dd HH:mm:ss" text form. It reads and writes the fields in
 * GMT/UTC, so a formatted value parses back to the same instant at second precision.
 */
package app.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtil {

    static final Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

    public static Date parseDate(String s) {
        if (s == null || s.equals("")) return null;
        // The shared Calendar is mutable and not thread-safe, so every parse goes through this
        // lock.
        synchronized (calendar) {
            // s = yyyy/MM/dd HH:mm:ss
            String tmp = s.replace('/', ' ').replace(':', ' ');
            int[] n = new int[6];
            try {
                int k = 0;
                int i = 0;
                // the end of the string also closes a field; missing fields become 0
                for (int j = 0; ; ++j) {
                    if (j < tmp.length() && tmp.charAt(j) != ' ') {
                        // Digits accumulate in base 10; e.g. "12" gives 1 and then 1*10+2 = 12.
                        i = (i * 10) + (tmp.charAt(j) - '0');
                    } else {
                        n[k++] = i;
                        if (k >= 6) {
                            // Calendar months are zero-based, hence the minus one; the sixth field
                            // ends parsing and any text after it is ignored.
                            calendar.set(n[0], n[1] - 1, n[2], n[3], n[4], n[5]);
                            calendar.set(Calendar.MILLISECOND, 0);
                            return calendar.getTime();
                        }
                        i = 0;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String formatDate(Date d) {
        // A new formatter is built on each call so that no SimpleDateFormat, which is not
        // thread-safe, is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(d);
    }

}
