package ir.brarimex.apps.calorietracker.market.enums;

/**
 * Length of a market package. none stands for no package (or an unknown one) and has no time.
 */
public enum PackageDuration {
    none(0, 0),
    month1(1, 30),
    month3(3, 90),
    month6(6, 180),
    month12(12, 365);

    private final int months;
    private final int days;

    PackageDuration(int months, int days) {
        this.months = months;
        this.days = days;
    }

    public static int monthCount(PackageDuration duration) {
        return duration.months;
    }

    public static int daysCount(PackageDuration duration) {
        return duration.days;
    }

    /** The package's days in milliseconds, e.g. 30 days for month1. */
    public static long getPackageDurationMilis(PackageDuration duration) {
        return duration.days * 24L * 60 * 60 * 1000;
    }
}
