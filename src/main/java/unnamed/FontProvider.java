/*
 * Loads each FontFace from res/font on its first request and keeps it in a static map, so later
 * calls with any context return the same Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import ir.brarimex.apps.calorietracker.R;

import java.util.HashMap;

/**
 * The app's two typefaces from res/font, each loaded once and then served from the cache.
 */
public class FontProvider {

    public enum FontFace {IRANSans, IRANSansMedium}

    private static final HashMap<FontFace, Typeface> cache = new HashMap<>();

    /**
     * synchronized because the static HashMap is shared by every caller.
     */
    public static synchronized Typeface getTypeface(FontFace face, Context context) {
        Typeface typeface = cache.get(face);
        if (typeface == null) {
            // Every face other than IRANSansMedium maps to the regular font.
            typeface = ResourcesCompat.getFont(context, face == FontFace.IRANSansMedium ? R.font.iran_sans_medium : R.font.iran_sans);
            cache.put(face, typeface);
        }
        return typeface;
    }
}
