/*
 * Checks that JalaliCalendar turns Gregorian dates into zero-padded year/month/day Jalali strings
 * around month and year ends.
 */
package ir.belrorio.tabrizcongress.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class JalaliCalendarTest {

    private static String jalali(int year, int month, int day) {
        // GregorianCalendar counts months from zero, so a November date passes month 10.
        return new JalaliCalendar(new GregorianCalendar(year, month - 1, day)).toString();
    }

    @Test
    public void convertsAcrossMonthAndYearEnds() {
        assertEquals("1398/08/15", jalali(2019, 11, 6));
        assertEquals("1398/10/10", jalali(2019, 12, 31));
        assertEquals("1398/10/11", jalali(2020, 1, 1));
        // Year 1398 ends on 12/29 and 1399 on 12/30, so both year changes are checked.
        assertEquals("1398/12/29", jalali(2020, 3, 19));
        assertEquals("1399/01/01", jalali(2020, 3, 20));
        assertEquals("1399/12/30", jalali(2021, 3, 20));
        assertEquals("1400/01/01", jalali(2021, 3, 21));
    }
}
