package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.Locale;

public class CharsKt {

    public static final boolean isSpace(char c) {
        // Also counts Unicode space separators that isWhitespace excludes, such as the no-break
        // space U+00A0.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static String toTitleCase(char c, Locale locale) {
        locale.getClass();
        String nString = toUpperCaseString(c, locale);
        // A multi-char uppercase keeps its first char and lowercases the rest, e.g. 'ß' → "SS" →
        // "Ss". Char 329 keeps its full uppercase.
        if (nString.length() > 1) {
            if (c != 329) {
                char nTemp = nString.charAt(0);
                String nTemp2 = nString.substring(1).toLowerCase(Locale.ROOT);
                nTemp2.getClass();
                return nTemp + nTemp2;
            }
        } else {
            String uustring = String.valueOf(c);
            uustring.getClass();
            String nTemp = uustring.toUpperCase(Locale.ROOT);
            nTemp.getClass();
            // If the locale agrees with root casing, Character.toTitleCase is used, e.g. 'ǆ' →
            // 'ǅ'. Otherwise the locale result stands, e.g. Turkish 'i' → 'İ'.
            if (Intrinsics.areEqual(nString, nTemp)) {
                return String.valueOf(Character.toTitleCase(c));
            }
        }
        return nString;
    }

    public static final String toUpperCaseString(char c, Locale locale) {
        locale.getClass();
        String uustring = String.valueOf(c);
        uustring.getClass();
        String nTemp = uustring.toUpperCase(locale);
        nTemp.getClass();
        return nTemp;
    }

    public static int checkRadix(int x) {
        // Accepts radix 2 through 36 inclusive.
        if (2 <= x && x < 37) {
            return x;
        } else {
            throw new IllegalArgumentException("radix " + x + " was not in valid range " + new IntRange(2, 36));
        }
    }

    public static final int digitOf(char c, int radix) {
        // Returns -1 when c is not a digit in this radix.
        return Character.digit((int) c, radix);
    }
}
