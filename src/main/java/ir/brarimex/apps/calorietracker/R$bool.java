package ir.brarimex.apps.calorietracker;

public final class R$bool {
    public static int com_yandex_android_appmetrica_is_offline = 0x7f050004;
    public static int com_yandex_android_appmetrica_ndk_enable = 0x7f050005;
    public static int default_circle_indicator_centered = 0x7f050006;
    public static int default_circle_indicator_snap = 0x7f050007;
    public static int default_line_indicator_centered = 0x7f050008;
    public static int default_title_indicator_selected_bold = 0x7f050009;
    public static int default_underline_indicator_fades = 0x7f05000a;
    public static int io_appmetrica_analytics_is_offline = 0x7f05000b;
    public static int io_appmetrica_analytics_ndk_enable = 0x7f05000c;
    public static int isNotIceCreamSandwich = 0x7f05000d;

    /**
     * Private, so the class is never instantiated.
     */
    private R$bool() {
    }
}
