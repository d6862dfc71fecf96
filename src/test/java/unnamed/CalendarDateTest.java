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
        lastDayOfLeapYear.setDate(1403, 12, 30);
        assertEquals(2025, lastDayOfLeapYear.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, lastDayOfLeapYear.get(Calendar.MONTH));
        assertEquals(20, lastDayOfLeapYear.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void monthsOfThirtyOneAndThirtyDaysMeetAtMehr() {
        CalendarDate date = new CalendarDate();
        date.set(2023, Calendar.SEPTEMBER, 22);
        assertEquals("1402/06/31", date.getShortDate());
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(1402, date.getYear());
        assertEquals(7, date.getMonth());
        assertEquals(1, date.getDay());
        assertEquals("مهر", date.getMonthName());
    }
}
