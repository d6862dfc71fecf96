package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class DisplayUtils {
    /**
     * This method converts density independent pixels to device specific pixels.
     *
     * @param context
     *            Context to get resources and device specific display metrics
     * @param dp
     *            A value in dp (density independent pixels) unit.
     * @return An int value to represent px equivalent to dp depending on
     *         device density
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int px;
        try {
            // The cast truncates. For example, 3 dp at density 1.5 gives 4, not 4.5. The catch
            // falls back to TypedValue.applyDimension.
            px = (int) (dp * dm.density);
        } catch (NoSuchFieldError e) {
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp, dm);
        }

        return px;
    }

    /**
     * This method gets theme attribute.
     */
    public static int getThemeAttrData(Context context, int attrRes) {
        return resolveThemeAttr(context, attrRes).data;
    }

    /**
     * This method gets theme attribute.
     */
    public static int getThemeAttrResourceId(Context context, int attrRes) {
        return resolveThemeAttr(context, attrRes).resourceId;
    }

    /**
     * Returns width in dp
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates. For example, 1080 px at density 2.75 gives 392, not 392.7.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static TypedValue resolveThemeAttr(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        // The boolean result is ignored, so an unresolved attribute yields the fields of a fresh
        // TypedValue.
        context.getTheme().resolveAttribute(attrRes, value, true);
        return value;
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Float division, then rounded. For example, 100 px at density 3.0 gives 33.
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }

    public static void applyTextAppearance(TextView textView, int textAppearanceResId) {
        // TextView.setTextAppearance(int) needs API level 23 or higher.
        textView.setTextAppearance(textAppearanceResId);
    }

}
