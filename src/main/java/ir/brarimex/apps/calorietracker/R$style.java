/*
 * Holds a fixed table of named integer identifiers for themes, button variants, tab text
 * appearances, dialog sheets and notification text, one public static int per name, for other code
 * to look up by field name; it has no behavior of its own.
 */
package ir.brarimex.apps.calorietracker;

public final class R$style {
    /**
     * These fields are static but not final, so any code can reassign them at runtime and every
     * reader then sees the last stored value.
     */
    public static int AppTheme = 2132017163;
    public static int AppTheme_AppBarOverlay = 2132017164;
    public static int AppTheme_Base = 2132017165;
    public static int AppTheme_NoActionBar = 2132017166;
    public static int AppTheme_PopupOverlay = 2132017167;
    public static int AppTheme_TransNav = 2132017168;
    public static int Button_Accent = 2132017463;
    public static int Button_Accent_Flat = 2132017464;
    public static int Button_Ad_Yellow = 2132017465;
    public static int Button_Green = 2132017466;
    public static int Button_Green_Flat = 2132017467;
    public static int Button_Primary = 2132017468;
    public static int Button_Red = 2132017469;
    public static int Button_Red_Flat = 2132017470;
    public static int ButtonFlatTransparent = 2132017471;
    public static int ButtonWhite = 2132017472;
    public static int CustomTabLayout = 2132017476;
    public static int CustomTabTextAppearance = 2132017477;
    public static int DefaultEditText = 2132017478;
    public static int FloatingActionButton = 2132017479;
    public static int LightTabTextAppearance = 2132017480;
    public static int MaterialDialogSheet = 2132017513;
    public static int MaterialDialogSheetAnimation = 2132017514;
    public static int NotificationText = 2132017527;
    public static int NotificationTitle = 2132017528;
    /**
     * Every value in this class is distinct, so an identifier maps back to at most one name here.
     */
    public static int Theme_Transparent = 2132018044;
    public static int viewPagerTitleStrip = 2132018726;

    /**
     * Private and empty, so no instance can be created from outside and the class serves only as a
     * holder for its static fields.
     */
    private R$style() {
    }
}
