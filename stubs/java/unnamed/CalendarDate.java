// Stand-in for the Persian (Jalali) calendar of the Persian date-picker library (its PersianCalendar),
// which is not served. A GregorianCalendar in GMT that also reads and sets the Jalali date.
package unnamed;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarDate extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Indexed by DAY_OF_WEEK (1 = Sunday).
    private static final String[] WEEK_DAY_NAMES = {"", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};
    // Years at which the 33-year leap cycle of the Jalali calendar breaks.
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060,
            2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public CalendarDate() {
        super(TimeZone.getTimeZone("GMT"));
    }

    public CalendarDate(long millis) {
        this();
        setTimeInMillis(millis);
    }

    /** Jalali year. */
    public int getYear() {
        return jalali()[0];
    }

    /** Jalali month, 1 (Farvardin) to 12 (Esfand). */
    public int getMonth() {
        return jalali()[1];
    }

    /** Jalali day of the month. */
    public int getDay() {
        return jalali()[2];
    }

    public String getMonthName() {
        return MONTH_NAMES[getMonth() - 1];
    }

    public String getWeekDayName() {
        return WEEK_DAY_NAMES[get(DAY_OF_WEEK)];
    }

    /** For example "شنبه 1 فروردین 1403". */
    public String getLongDate() {
        return getWeekDayName() + " " + getDay() + " " + getMonthName() + " " + getYear();
    }

    /** yyyy/MM/dd, for example "1403/01/01". */
    public String getShortDate() {
        int[] j = jalali();
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** Sets the Jalali date (month 1-12); the time of day is kept. */
    public void setDate(int year, int month, int day) {
        long jdn = jalaliToJdn(year, month, day);
        int[] g = jdnToGregorian(jdn);
        set(YEAR, g[0]);
        set(MONTH, g[1] - 1);
        set(DAY_OF_MONTH, g[2]);
        getTimeInMillis();
    }

    private int[] jalali() {
        int gy = get(YEAR);
        long jdn = gregorianToJdn(gy, get(MONTH) + 1, get(DAY_OF_MONTH));
        int jy = gy - 621;
        int[] r = jalCal(jy);
        long farvardin1 = gregorianToJdn(gy, 3, r[2]);
        long k = jdn - farvardin1;
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, (int) (1 + k / 31), (int) (k % 31) + 1};
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[1] == 1) k += 1;
        }
        return new int[]{jy, (int) (7 + k / 30), (int) (k % 30) + 1};
    }

    private static long jalaliToJdn(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return gregorianToJdn(r[0], 3, r[2]) + (jm - 1) * 31 - (jm / 7) * (jm - 7) + jd - 1;
    }

    /** {Gregorian year of Farvardin 1, leap (0 = leap year, else years since the last leap), March day of Farvardin 1}. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += (jump / 33) * 8 + ((jump % 33) / 4);
            jp = jm;
        }
        int n = jy - jp;
        leapJ += (n / 33) * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - ((gy / 100 + 1) * 3) / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + ((jump + 4) / 33) * 33;
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{gy, leap, march};
    }

    private static long gregorianToJdn(int gy, int gm, int gd) {
        long d = div((gy + div(gm - 8, 6) + 100100) * 1461, 4) + div(153 * mod(gm + 9, 12) + 2, 5) + gd - 34840408;
        return d - div(div(gy + 100100 + div(gm - 8, 6), 100) * 3, 4) + 752;
    }

    private static int[] jdnToGregorian(long jdn) {
        long j = 4 * jdn + 139361631;
        j = j + div(div(4 * jdn + 183187720, 146097) * 3, 4) * 4 - 3908;
        long i = div(mod(j, 1461), 4) * 5 + 308;
        int gd = (int) (div(mod(i, 153), 5) + 1);
        int gm = (int) (mod(div(i, 153), 12) + 1);
        int gy = (int) (div(j, 1461) - 100100 + div(8 - gm, 6));
        return new int[]{gy, gm, gd};
    }

    private static long div(long a, long b) {
        return a / b;
    }

    private static long mod(long a, long b) {
        return a - (a / b) * b;
    }
}
