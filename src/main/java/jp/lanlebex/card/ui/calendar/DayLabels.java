package jp.lanlebex.card.ui.calendar;

import java.util.Calendar;

/**
 * Japan's public holidays for a date (month 0-11): the fixed-date ones, the Monday ones and the
 * equinoxes (from the usual approximation, 1980-2099). Substitute holidays are not included.
 */
public final class DayLabels {

    private DayLabels() {
    }

    /** The holiday's name, or null on a working day. */
    public static String labelOf(int year, int month, int day) {
        int m = month + 1;
        switch (m * 100 + day) {
            case 101: return "元日";
            case 211: return "建国記念の日";
            case 223: return year >= 2020 ? "天皇誕生日" : null;
            case 429: return "昭和の日";
            case 503: return "憲法記念日";
            case 504: return "みどりの日";
            case 505: return "こどもの日";
            case 811: return year >= 2016 ? "山の日" : null;
            case 1103: return "文化の日";
            case 1123: return "勤労感謝の日";
        }
        if (m == 1 && day == nthMonday(year, month, 2)) return "成人の日";
        if (m == 7 && day == nthMonday(year, month, 3)) return "海の日";
        if (m == 9 && day == nthMonday(year, month, 3)) return "敬老の日";
        if (m == 10 && day == nthMonday(year, month, 2)) return year >= 2020 ? "スポーツの日" : "体育の日";
        if (m == 3 && day == equinox(year, 20.8431)) return "春分の日";
        if (m == 9 && day == equinox(year, 23.2488)) return "秋分の日";
        return null;
    }

    private static int nthMonday(int year, int month, int n) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int first = (Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 1;
        return first + (n - 1) * 7;
    }

    private static int equinox(int year, double base) {
        return (int) (base + 0.242194 * (year - 1980) - (int) ((year - 1980) / 4));
    }
}
