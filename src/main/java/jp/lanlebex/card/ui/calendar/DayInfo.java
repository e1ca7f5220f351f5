package jp.lanlebex.card.ui.calendar;

/** One cell of the month grid: its date (month 0-11), weekday (1 = Sunday) and holiday name or null. */
public class DayInfo {
    public final int year;
    public final int month;
    public final int day;
    public final int dayOfWeek;
    public final String holiday;

    public DayInfo(int year, int month, int day, int dayOfWeek, String holiday) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayOfWeek = dayOfWeek;
        this.holiday = holiday;
    }
}
