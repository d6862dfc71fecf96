package ir.brarimex.apps.calorietracker;

public final class R$array {
    public static int activity_levels = 0x7f030002;
    public static int array_logo_arad = 0x7f030003;
    public static int array_logo_arad_colors = 0x7f030004;
    public static int array_logo_arad_new = 0x7f030005;
    public static int array_logo_colors = 0x7f030006;
    public static int array_logo_colors_lines = 0x7f030007;
    public static int array_logo_path = 0x7f030008;
    public static int exercise_type_preference = 0x7f030009;
    public static int exercise_type_preference_values = 0x7f03000a;
    /**
     * Ids here come in neighbouring pairs: maintain_preference is 0x7f03000b and
     * maintain_preference_values is 0x7f03000c, one above it, and the other ..._preference and
     * ..._preference_values entries follow the same step of one.
     */
    public static int maintain_preference = 0x7f03000b;
    public static int maintain_preference_values = 0x7f03000c;
    public static int operation_level_preference = 0x7f03000d;
    public static int operation_level_preference_values = 0x7f03000e;
    public static int sensitivity_preference = 0x7f03000f;
    public static int sensitivity_preference_values = 0x7f030010;
    public static int speaking_interval_preference = 0x7f030011;
    public static int speaking_interval_preference_values = 0x7f030012;
    public static int spinner_ranges = 0x7f030013;
    public static int subject_list = 0x7f030014;
    public static int units_preference = 0x7f030015;
    public static int units_preference_values = 0x7f030016;

    /**
     * Private, so no instance is ever made.
     */
    private R$array() {
    }
}
