package ir.brarimex.apps.calorietracker;

public final class R$dimen {
    public static int action_button_margin = 0x7f070055;
    public static int activity_horizontal_margin = 0x7f070056;
    public static int activity_vertical_margin = 0x7f070057;
    public static int app_bar_height = 0x7f070058;
    public static int bottom_padding_signup = 0x7f070060;
    public static int button = 0x7f070061;
    public static int button_sign = 0x7f070062;
    /**
     * The default_..._indicator dimension ids from 0x7f070070 to 0x7f07007e follow one another,
     * except for a step from 0x7f070074 to 0x7f070077 between the line group and the title group.
     */
    public static int default_circle_indicator_radius = 0x7f070070;
    public static int default_circle_indicator_stroke_width = 0x7f070071;
    public static int default_line_indicator_gap_width = 0x7f070072;
    public static int default_line_indicator_line_width = 0x7f070073;
    public static int default_line_indicator_stroke_width = 0x7f070074;
    public static int default_title_indicator_clip_padding = 0x7f070077;
    public static int default_title_indicator_footer_indicator_height = 0x7f070078;
    public static int default_title_indicator_footer_indicator_underline_padding = 0x7f070079;
    public static int default_title_indicator_footer_line_height = 0x7f07007a;
    public static int default_title_indicator_footer_padding = 0x7f07007b;
    public static int default_title_indicator_text_size = 0x7f07007c;
    public static int default_title_indicator_title_padding = 0x7f07007d;
    public static int default_title_indicator_top_padding = 0x7f07007e;
    public static int desired_pace = 0x7f0700af;
    public static int desired_pace_width = 0x7f0700b0;
    public static int elevation = 0x7f0700b4;
    public static int fab_margin = 0x7f0700b5;
    public static int large_half = 0x7f0700c7;
    /**
     * The ids jump from 0x7f0700c7 for large_half to 0x7f070388 for margin, so neighbouring
     * positions in this list do not imply neighbouring ids.
     */
    public static int margin = 0x7f070388;
    public static int padding = 0x7f0704d8;
    public static int row_spacing = 0x7f0704d9;
    /**
     * scale_line_large, scale_line_medium and scale_line_small have the consecutive ids
     * 0x7f0704da, 0x7f0704db and 0x7f0704dc, ordered by name rather than by size.
     */
    public static int scale_line_large = 0x7f0704da;
    public static int scale_line_medium = 0x7f0704db;
    public static int scale_line_small = 0x7f0704dc;
    public static int small_value = 0x7f0704e0;
    public static int step_count = 0x7f0704e1;
    public static int text_large = 0x7f0704e7;
    public static int text_margin = 0x7f0704e8;
    public static int text_small = 0x7f0704e9;
    public static int text_start_point = 0x7f0704ea;
    public static int toolbar_height = 0x7f0704eb;
    public static int txt_size = 0x7f0704f4;
    public static int units = 0x7f0704f5;
    public static int value = 0x7f0704f6;
    public static int yellow_line_stroke_width = 0x7f0704f7;

    /**
     * Private, so the class is never instantiated.
     */
    private R$dimen() {
    }
}
