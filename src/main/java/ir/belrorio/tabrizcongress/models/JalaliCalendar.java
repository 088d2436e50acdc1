package ir.belrorio.tabrizcongress.models;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The Jalali (Solar Hijri) date of a Gregorian date, by the arithmetic of the 33-year leap cycle.
 */
public class JalaliCalendar {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    public int year;
    public int month;
    public int day;

    public JalaliCalendar(GregorianCalendar gregorian) {
        int gy = gregorian.get(GregorianCalendar.YEAR);
        int gm = gregorian.get(GregorianCalendar.MONTH) + 1;
        int gd = gregorian.get(GregorianCalendar.DAY_OF_MONTH);
        // Days since a fixed origin, counting the Gregorian leap days before this date.
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd
                + DAYS_BEFORE_MONTH[gm - 1];
        year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, the last 29 or 30.
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d/%02d/%02d", year, month, day);
    }
}
