/*
 * A month field for a Persian calendar system. The base class receives the chronology and the
 * value 2. Every text conversion asks MonthNames for the given locale, covering parsing, full and
 * short names, and the maximum name length.
 */
package unnamed;

import java.util.Locale;

public final class PersianMonthField extends BaseMonthField {

    public PersianMonthField(CalendarSystem persianChronology) {
        super(persianChronology, 2);
    }

    @Override
    public int convertText(String text, Locale locale) {
        return MonthNames.forLocale(locale).parseMonth(text);
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return MonthNames.forLocale(locale).maxMonthNameLength();
    }

    @Override
    public String getAsText(int monthOfYear, Locale locale) {
        return MonthNames.forLocale(locale).monthName(monthOfYear);
    }

    @Override
    public String getAsShortText(int i, Locale locale) {
        return MonthNames.forLocale(locale).shortMonthName(i);
    }

}
