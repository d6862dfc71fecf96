/*
 * Holds static resource ids for the app's XML resources, read by field name, and it cannot be
 * instantiated.
 */
package ir.brarimex.apps.calorietracker;

public final class R$xml {
    public static int file_paths = 2132148225;
    public static int network_security_config = 2132148231;
    public static int preferences = 2132148232;
    public static int tabs_reporting = 2132148233;

    private R$xml() {
    }
}
