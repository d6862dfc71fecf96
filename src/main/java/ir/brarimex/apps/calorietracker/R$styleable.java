/*
 * Maps custom view attributes to lookup positions. Each int[] lists attribute resource ids in a
 * fixed order, and each int named Group_attr holds the position of that attribute inside the array
 * of the same group. Code that reads styled attributes for a view passes the array to get the
 * values, then reads each value at the matching index, so an array and its indices must change
 * together.
 */
package ir.brarimex.apps.calorietracker;

public final class R$styleable {
    /**
     * Indices are not declared in array order: background is 1 and orientation is 0, so
     * orientation refers to the first id in CirclePageIndicator and background to the second.
     */
    public static int CirclePageIndicator_android_background = 1;
    public static int CirclePageIndicator_android_orientation = 0;
    public static int CirclePageIndicator_centered = 2;
    public static int CirclePageIndicator_fillColor = 3;
    public static int CirclePageIndicator_pageColor = 4;
    public static int CirclePageIndicator_radius = 5;
    public static int CirclePageIndicator_snap = 6;
    public static int CirclePageIndicator_strokeColor = 7;
    public static int CirclePageIndicator_strokeWidth = 8;
    /**
     * Nine ids, matching the nine CirclePageIndicator indices 0 through 8; no index outside 0 to 8
     * has an entry.
     */
    public static int[] CirclePageIndicator = {16842948, 16842964, 2130968784, 2130969221, 2130969797, 2130969841, 2130969940, 2130969979, 2130969980};
    public static int CircularFillableLoaders_cfl_border = 0;
    public static int CircularFillableLoaders_cfl_border_width = 1;
    public static int CircularFillableLoaders_cfl_progress = 2;
    public static int CircularFillableLoaders_cfl_wave_amplitude = 3;
    public static int CircularFillableLoaders_cfl_wave_color = 4;
    /**
     * Five entries, one for each cfl index 0 to 4, in the same order as the index fields above.
     */
    public static int[] CircularFillableLoaders = {2130968785, 2130968786, 2130968787, 2130968788, 2130968789};
    public static int FabToolbar_tb_anim_duration = 0;
    public static int FabToolbar_tb_color = 1;
    public static int FabToolbar_tb_container_gravity = 2;
    public static int FabToolbar_tb_fab_type = 3;
    /**
     * Four entries for the tb indices 0 to 3.
     */
    public static int[] FabToolbar = {2130970033, 2130970034, 2130970035, 2130970036};
    public static int LinePageIndicator_android_background = 0;
    public static int LinePageIndicator_centered = 1;
    public static int LinePageIndicator_gapWidth = 2;
    public static int LinePageIndicator_lineWidth = 3;
    public static int LinePageIndicator_selectedColor = 4;
    public static int LinePageIndicator_strokeWidth = 5;
    public static int LinePageIndicator_unselectedColor = 6;
    /**
     * Seven entries. The first id here is also the second entry of CirclePageIndicator: an
     * attribute shared by two groups keeps one id but gets a separate position in each array.
     */
    public static int[] LinePageIndicator = {16842964, 2130968784, 2130969302, 2130969509, 2130969886, 2130969980, 2130970219};
    /**
     * textSize, textColor and background take positions 0, 1 and 2 although they are declared in
     * the opposite order. Reading by these constants, not by declaration order, gets the right
     * value.
     */
    public static int TitlePageIndicator_android_background = 2;
    public static int TitlePageIndicator_android_textColor = 1;
    public static int TitlePageIndicator_android_textSize = 0;
    public static int TitlePageIndicator_clipPadding = 3;
    public static int TitlePageIndicator_footerColor = 4;
    public static int TitlePageIndicator_footerIndicatorHeight = 5;
    public static int TitlePageIndicator_footerIndicatorStyle = 6;
    public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
    public static int TitlePageIndicator_footerLineHeight = 8;
    public static int TitlePageIndicator_footerPadding = 9;
    public static int TitlePageIndicator_linePosition = 10;
    public static int TitlePageIndicator_selectedBold = 11;
    public static int TitlePageIndicator_selectedColor = 12;
    public static int TitlePageIndicator_titlePadding = 13;
    public static int TitlePageIndicator_topPadding = 14;
    /**
     * Fifteen entries for indices 0 to 14.
     */
    public static int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130968864, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969507, 2130969885, 2130969886, 2130970163, 2130970181};
    public static int UnderlinePageIndicator_android_background = 0;
    public static int UnderlinePageIndicator_fadeDelay = 1;
    public static int UnderlinePageIndicator_fadeLength = 2;
    public static int UnderlinePageIndicator_fades = 3;
    public static int UnderlinePageIndicator_selectedColor = 4;
    /**
     * Five entries, with selectedColor at index 4 as the last.
     */
    public static int[] UnderlinePageIndicator = {16842964, 2130969213, 2130969214, 2130969215, 2130969886};
    public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
    public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
    public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * Six style entries for indices 0 to 5.
     */
    public static int[] ViewPagerIndicator = {2130970234, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239};
    /**
     * As with TitlePageIndicator, the framework attributes hold positions 0 to 3 in an order that
     * differs from their declaration.
     */
    public static int WeightPickerView_android_ellipsize = 2;
    public static int WeightPickerView_android_marqueeRepeatLimit = 3;
    public static int WeightPickerView_android_textColor = 1;
    public static int WeightPickerView_android_textSize = 0;
    public static int WeightPickerView_dividerSize = 4;
    public static int WeightPickerView_sideItems = 5;
    public static int WeightPickerView_values = 6;
    /**
     * Seven entries for indices 0 to 6.
     */
    public static int[] WeightPickerView = {16842901, 16842904, 16842923, 16843293, 2130969102, 2130969924, 2130970224};

    /**
     * Private, so the constants are only reached statically.
     */
    private R$styleable() {
    }
}
