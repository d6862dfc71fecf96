/*
 * Checks that CalendarDate converts both ways: a Gregorian date into Jalali short and long text,
 * and a Jalali date back into Gregorian fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class CalendarDateTest {

    @Test
    public void gregorianAndJalaliDatesConvertBothWays() {
        CalendarDate nowruz = new CalendarDate();
        nowruz.set(2024, Calendar.MARCH, 20);
        assertEquals("1403/01/01", nowruz.getShortDate());
        assertEquals("چهارشنبه 1 فروردین 1403", nowruz.getLongDate());

        CalendarDate lastDayOfLeapYear = new CalendarDate();
        // Day 30 of month 12 exists only in a Jalali leap year, so this line also tests the
        // leap-year rule.
        lastDayOfLeapYear.setDate(1403, 12, 30);
        assertEquals(2025, lastDayOfLeapYear.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, lastDayOfLeapYear.get(Calendar.MONTH));
        assertEquals(20, lastDayOfLeapYear.get(Calendar.DAY_OF_MONTH));
    }
}
