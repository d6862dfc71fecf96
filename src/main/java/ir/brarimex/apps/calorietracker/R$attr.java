package ir.brarimex.apps.calorietracker;

public final class R$attr {
    /**
     * Ids rise in the same order as the names sort, from 0x7f0400d0 here up to 0x7f04068e at
     * weightPickerViewStyle, but they are not all consecutive (cfl_wave_color at 0x7f0400d5 is
     * followed by clipPadding at 0x7f040120), so an id cannot always be found by adding one to its
     * neighbour.
     */
    public static int centered = 0x7f0400d0;
    public static int cfl_border = 0x7f0400d1;
    public static int cfl_border_width = 0x7f0400d2;
    public static int cfl_progress = 0x7f0400d3;
    public static int cfl_wave_amplitude = 0x7f0400d4;
    public static int cfl_wave_color = 0x7f0400d5;
    public static int clipPadding = 0x7f040120;
    public static int dividerSize = 0x7f04020e;
    public static int fadeDelay = 0x7f04027d;
    public static int fadeLength = 0x7f04027e;
    public static int fades = 0x7f04027f;
    public static int fillColor = 0x7f040285;
    public static int footerColor = 0x7f0402cb;
    public static int footerIndicatorHeight = 0x7f0402cc;
    public static int footerIndicatorStyle = 0x7f0402cd;
    public static int footerIndicatorUnderlinePadding = 0x7f0402ce;
    public static int footerLineHeight = 0x7f0402cf;
    public static int footerPadding = 0x7f0402d0;
    public static int gapWidth = 0x7f0402d6;
    public static int linePosition = 0x7f0403a3;
    public static int lineWidth = 0x7f0403a5;
    public static int pageColor = 0x7f0404c5;
    public static int radius = 0x7f0404f1;
    public static int selectedBold = 0x7f04051d;
    public static int selectedColor = 0x7f04051e;
    public static int sideItems = 0x7f040544;
    public static int snap = 0x7f040554;
    public static int strokeColor = 0x7f04057b;
    public static int strokeWidth = 0x7f04057c;
    public static int tb_anim_duration = 0x7f0405b1;
    public static int tb_color = 0x7f0405b2;
    public static int tb_container_gravity = 0x7f0405b3;
    public static int tb_fab_type = 0x7f0405b4;
    public static int titlePadding = 0x7f040633;
    public static int topPadding = 0x7f040645;
    public static int unselectedColor = 0x7f04066b;
    public static int values = 0x7f040670;
    /**
     * The six vpi...Style ids run one after another, from 0x7f04067a through 0x7f04067f.
     */
    public static int vpiCirclePageIndicatorStyle = 0x7f04067a;
    public static int vpiIconPageIndicatorStyle = 0x7f04067b;
    public static int vpiLinePageIndicatorStyle = 0x7f04067c;
    public static int vpiTabPageIndicatorStyle = 0x7f04067d;
    public static int vpiTitlePageIndicatorStyle = 0x7f04067e;
    public static int vpiUnderlinePageIndicatorStyle = 0x7f04067f;
    public static int weightPickerViewStyle = 0x7f04068e;

    /**
     * Private, so no instance is ever made; callers read the static fields directly.
     */
    private R$attr() {
    }
}
