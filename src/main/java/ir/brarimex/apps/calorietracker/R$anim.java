/*
 * Holds the integer ids of the app's animation resources as static fields, one per animation, for
 * Android calls that load an animation by id; the class groups these values and has no behaviour.
 */
package ir.brarimex.apps.calorietracker;

public final class R$anim {
    public static int btn_pulse = 0x7f010012;
    public static int fade_in = 0x7f01001f;
    public static int fade_in_bg = 0x7f010020;
    public static int fade_in_launcher = 0x7f010021;
    public static int fade_in_launcher_down = 0x7f010022;
    public static int fade_in_launcher_svg = 0x7f010023;
    public static int fade_out = 0x7f010024;
    public static int hold = 0x7f010026;
    public static int popup_hide = 0x7f010038;
    public static int popup_show = 0x7f010039;
    public static int push_up_in = 0x7f01003a;
    public static int push_up_out = 0x7f01003b;
    public static int scale = 0x7f01003c;
    public static int slide_in_left = 0x7f01003e;
    public static int slide_in_right = 0x7f01003f;
    public static int slide_out_left = 0x7f010040;
    public static int slide_out_right = 0x7f010041;

    /**
     * Private, so the class cannot be constructed and only its static fields are used.
     */
    private R$anim() {
    }
}
