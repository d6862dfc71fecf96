package ir.brarimex.apps.calorietracker;

public final class R$color {
    public static int accentControlHighlight = 0x7f060019;
    public static int background = 0x7f06001e;
    public static int blueLight = 0x7f060026;
    public static int colorAccent = 0x7f060035;
    public static int colorAccentDark = 0x7f060036;
    public static int colorAccentDarkVery = 0x7f060037;
    public static int colorAccentLight = 0x7f060038;
    public static int colorBackground = 0x7f060039;
    public static int colorBackgroundAdYellow = 0x7f06003a;
    public static int colorBackgroundCard = 0x7f06003b;
    public static int colorBlack = 0x7f06003c;
    public static int colorBlackTransparent = 0x7f06003d;
    public static int colorBlueDarker = 0x7f06003e;
    public static int colorBlueGrayTransparent = 0x7f06003f;
    public static int colorBlueGrayTransparentLighter = 0x7f060040;
    /**
     * The nine colorBmi... ids run consecutively from 0x7f060041 to 0x7f060049 in alphabetical
     * name order, not in any order of the categories the names suggest, so adding one to an id
     * walks the names alphabetically: colorBmiFat at 0x7f060042 plus one gives colorBmiMarker at
     * 0x7f060043.
     */
    public static int colorBmiBackground = 0x7f060041;
    public static int colorBmiFat = 0x7f060042;
    public static int colorBmiMarker = 0x7f060043;
    public static int colorBmiNormal = 0x7f060044;
    public static int colorBmiObsessed = 0x7f060045;
    public static int colorBmiOverWeight = 0x7f060046;
    public static int colorBmiThin = 0x7f060047;
    public static int colorBmiUltraThin = 0x7f060048;
    public static int colorBmiVeryFat = 0x7f060049;
    public static int colorBmiVeryThin = 0x7f06004a;
    public static int colorCalorieChartElement = 0x7f06004b;
    public static int colorChartFill = 0x7f06004c;
    public static int colorChartProgress = 0x7f06004d;
    public static int colorChartShadow = 0x7f06004e;
    public static int colorChartTransparent = 0x7f06004f;
    public static int colorDivider = 0x7f060050;
    public static int colorError = 0x7f060051;
    public static int colorFloatingButton = 0x7f060052;
    public static int colorFloatingButtonDark = 0x7f060053;
    /**
     * The eight colorGraph... ids are consecutive, from 0x7f060054 for colorGraphDairy to
     * 0x7f06005b for colorGraphVegetables.
     */
    public static int colorGraphDairy = 0x7f060054;
    public static int colorGraphFruits = 0x7f060055;
    public static int colorGraphGrains = 0x7f060056;
    public static int colorGraphNutCarbohydrate = 0x7f060057;
    public static int colorGraphNutFat = 0x7f060058;
    public static int colorGraphNutProtein = 0x7f060059;
    public static int colorGraphProtein = 0x7f06005a;
    public static int colorGraphVegetables = 0x7f06005b;
    public static int colorGrayDark = 0x7f06005c;
    public static int colorGrayLight = 0x7f06005d;
    public static int colorGrayVeryLight = 0x7f06005e;
    public static int colorGreenButton = 0x7f06005f;
    public static int colorGreenButtonSetting = 0x7f060060;
    public static int colorHelpBackground = 0x7f060061;
    public static int colorNutritionDivider = 0x7f060062;
    public static int colorOrange = 0x7f060063;
    public static int colorOrangeDarker = 0x7f060064;
    public static int colorPrimary = 0x7f060065;
    public static int colorPrimaryDark = 0x7f060066;
    public static int colorPrimaryLight = 0x7f060067;
    public static int colorPrimaryText = 0x7f060068;
    public static int colorPrimaryVeryDark = 0x7f060069;
    public static int colorPrimaryVeryLight = 0x7f06006a;
    public static int colorRed = 0x7f06006b;
    public static int colorRedDarker = 0x7f06006c;
    public static int colorSecondaryText = 0x7f06006d;
    public static int colorTertiaryText = 0x7f06006e;
    public static int colorToastBackground = 0x7f06006f;
    public static int colorTransparent = 0x7f060070;
    public static int colorTransparentBlack = 0x7f060071;
    public static int colorTransparentBlackLighter = 0x7f060072;
    public static int colorTransparentDark = 0x7f060073;
    public static int colorTransparentGray = 0x7f060074;
    public static int colorWeightChart = 0x7f060075;
    public static int colorWeightPager = 0x7f060076;
    public static int colorWeightPagerDark = 0x7f060077;
    public static int colorWeightPagerDarkVery = 0x7f060078;
    public static int colorWhite = 0x7f060079;
    public static int colorWhiteRipple = 0x7f06007a;
    public static int colorWhiteTransparent = 0x7f06007b;
    public static int colorWhiteTransparentLighter = 0x7f06007c;
    /**
     * These four ids follow name order, high at 0x7f06007d, low at 0x7f06007e, suitable at
     * 0x7f06007f and very_high at 0x7f060080, so their numeric order does not match the
     * low-to-high order of the levels their names suggest.
     */
    public static int color_chart_high = 0x7f06007d;
    public static int color_chart_low = 0x7f06007e;
    public static int color_chart_suitable = 0x7f06007f;
    public static int color_chart_very_high = 0x7f060080;
    public static int color_logo_arad = 0x7f060081;
    public static int color_logo_arad_dark = 0x7f060082;
    public static int color_logo_chart = 0x7f060083;
    public static int color_logo_chart_shadow = 0x7f060084;
    public static int color_logo_fork = 0x7f060085;
    public static int color_logo_fork_dark = 0x7f060086;
    public static int color_logo_fork_light = 0x7f060087;
    public static int color_logo_gold = 0x7f060088;
    public static int color_logo_plate_inside = 0x7f060089;
    /**
     * Each tab color id is followed directly by its _status partner, for example color_tab_calorie
     * at 0x7f06008a and color_tab_calorie_status at 0x7f06008b, through to color_tab_water at
     * 0x7f060092 and its status at 0x7f060093.
     */
    public static int color_tab_calorie = 0x7f06008a;
    public static int color_tab_calorie_status = 0x7f06008b;
    public static int color_tab_protein = 0x7f06008c;
    public static int color_tab_protein_status = 0x7f06008d;
    public static int color_tab_scale = 0x7f06008e;
    public static int color_tab_scale_status = 0x7f06008f;
    public static int color_tab_step = 0x7f060090;
    public static int color_tab_step_status = 0x7f060091;
    public static int color_tab_water = 0x7f060092;
    public static int color_tab_water_status = 0x7f060093;
    /**
     * The default_..._indicator color ids run consecutively from 0x7f06009f to 0x7f0600a7, grouped
     * by indicator kind because the names sort that way.
     */
    public static int default_circle_indicator_fill_color = 0x7f06009f;
    public static int default_circle_indicator_page_color = 0x7f0600a0;
    public static int default_circle_indicator_stroke_color = 0x7f0600a1;
    public static int default_line_indicator_selected_color = 0x7f0600a2;
    public static int default_line_indicator_unselected_color = 0x7f0600a3;
    public static int default_title_indicator_footer_color = 0x7f0600a4;
    public static int default_title_indicator_selected_color = 0x7f0600a5;
    public static int default_title_indicator_text_color = 0x7f0600a6;
    public static int default_underline_indicator_selected_color = 0x7f0600a7;
    public static int dividerColor = 0x7f0600d2;
    public static int greenLight = 0x7f0600d8;
    /**
     * The two mdtp_ ids are neighbours, with the _dark variant one above the base color.
     */
    public static int mdtp_accent_color = 0x7f0603f7;
    public static int mdtp_accent_color_dark = 0x7f0603f8;
    public static int redLight = 0x7f06046a;
    public static int redLightChart = 0x7f06046b;
    public static int separatorColor = 0x7f060473;
    /**
     * store_page_0 to store_page_5 are consecutive ids from 0x7f060474 to 0x7f060479, so the id
     * for page n equals store_page_0 plus n for n from 0 to 5; for page 3 that gives 0x7f060474 +
     * 3 = 0x7f060477, which matches store_page_3. This holds only for these six values.
     */
    public static int store_page_0 = 0x7f060474;
    public static int store_page_1 = 0x7f060475;
    public static int store_page_2 = 0x7f060476;
    public static int store_page_3 = 0x7f060477;
    public static int store_page_4 = 0x7f060478;
    public static int store_page_5 = 0x7f060479;
    public static int transparent_white = 0x7f060483;
    public static int yellowLight = 0x7f060484;

    /**
     * Private, so the class only carries its static fields and cannot be instantiated.
     */
    private R$color() {
    }
}
