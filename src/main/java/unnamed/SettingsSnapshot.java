package unnamed;

/**
 * Each accessor returns either a ValueField or a SpanField. Which object backs each one is up to
 * the implementation.
 */
public abstract class SettingsSnapshot {
    public SettingsSnapshot()
    {
    }

    public abstract ValueField getAnchorView();

    public abstract SpanField getBodyView();

    public abstract ValueField getButtonView();

    public abstract SpanField getCaptionView();

    public abstract ValueField getCornerView();

    public abstract ValueField getCounterView();

    public abstract SpanField getCoverView();

    public abstract ValueField getDividerView();

    public abstract ValueField getEdgeView();

    public abstract ValueField getErrorView();

    public abstract SpanField getFooterPanel();

    public abstract SpanField getFooterView();

    public abstract ValueField getFrameView();

    public abstract ValueField getHeaderPanel();

    public abstract ValueField getHeaderView();

    public abstract ValueField getHintView();

    public abstract ValueField getIconView();

    public abstract ValueField getImageView();

    public abstract SpanField getLabelView();

    public abstract ValueField getLeadView();

    public abstract SpanField getLeftPanel();

    public abstract ValueField getPrefixView();

    public abstract SpanField getRimView();

    public abstract ValueField getRightPanel();

    public abstract ValueField getShellView();

    public abstract SpanField getSideView();

    public abstract SpanField getSubtitleView();

    public abstract ValueField getSuffixView();

    public abstract ValueField getTopPanel();

    public abstract ValueField getBottomPanel();

    public abstract ValueField getTitleView();

    /**
     * Returns a SettingsSnapshot, not a separate builder type.
     */
    public abstract SettingsSnapshot toBuilder();

    public abstract PanelConfig getSettings();

    public abstract SettingsSnapshot withSettings(PanelConfig settings);
    /**
     * Takes calendar fields from year down to millisecond. Subclasses define what the returned
     * long means.
     */
    public abstract long computeOffset(int year, int month,
                                       int day, int hourOfDay, int minuteOfHour,
                                     int secondOfMinute, int millisOfSecond);
    /**
     * Redeclared abstract so every concrete subclass must supply its own toString instead of
     * inheriting Object's.
     */
    public abstract String toString();

    public abstract SpanField getTrailView();

    public abstract ValueField getActionView();

    public abstract SpanField getCenterPanel();

    public abstract ValueField getBadgeView();

}
