/*
 * Declares an abstract snapshot made of Joda-Time field accessors, a time zone getter, a factory
 * for a copy bound to another zone, a self-typed toBuilder, and a computation that turns seven
 * date and time components into a long.
 */
package unnamed;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationField;

/**
 * Each accessor returns either a DateTimeField or a DurationField. Which object backs each one is up to
 * the implementation.
 */
public abstract class SettingsSnapshot {
    public SettingsSnapshot()
    {
    }

    public abstract DateTimeField getAnchorView();

    public abstract DurationField getBodyView();

    public abstract DateTimeField getButtonView();

    public abstract DurationField getCaptionView();

    public abstract DateTimeField getCornerView();

    public abstract DateTimeField getCounterView();

    public abstract DurationField getCoverView();

    public abstract DateTimeField getDividerView();

    public abstract DateTimeField getEdgeView();

    public abstract DateTimeField getErrorView();

    public abstract DurationField getFooterPanel();

    public abstract DurationField getFooterView();

    public abstract DateTimeField getFrameView();

    public abstract DateTimeField getHeaderPanel();

    public abstract DateTimeField getHeaderView();

    public abstract DateTimeField getHintView();

    public abstract DateTimeField getIconView();

    public abstract DateTimeField getImageView();

    public abstract DurationField getLabelView();

    public abstract DateTimeField getLeadView();

    public abstract DurationField getLeftPanel();

    public abstract DateTimeField getPrefixView();

    public abstract DurationField getRimView();

    public abstract DateTimeField getRightPanel();

    public abstract DateTimeField getShellView();

    public abstract DurationField getSideView();

    public abstract DurationField getSubtitleView();

    public abstract DateTimeField getSuffixView();

    public abstract DateTimeField getTopPanel();

    public abstract DateTimeField getBottomPanel();

    public abstract DateTimeField getTitleView();

    /**
     * Returns the same abstract type rather than a separate builder class.
     */
    public abstract SettingsSnapshot toBuilder();

    /**
     * The zone returned here is the one withSettings replaces.
     */
    public abstract DateTimeZone getSettings();

    /**
     * Yields a snapshot bound to the given zone. Whether this instance changes or a new one is
     * returned is left to each implementation.
     */
    public abstract SettingsSnapshot withSettings(DateTimeZone settings);
    /**
     * All seven components are plain ints, so a swapped argument compiles silently. Callers must
     * pass them in declared order, from year down to millisOfSecond.
     */
    public abstract long computeOffset(int year, int month,
                                       int day, int hourOfDay, int minuteOfHour,
                                     int secondOfMinute, int millisOfSecond);
    /**
     * Redeclared abstract so that each concrete subclass must supply its own string form instead
     * of inheriting Object's.
     */
    public abstract String toString();

    public abstract DurationField getTrailView();

    public abstract DateTimeField getActionView();

    public abstract DurationField getCenterPanel();

    public abstract DateTimeField getBadgeView();

}
