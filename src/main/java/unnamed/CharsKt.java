/*
 * Character helpers: a whitespace test, locale-aware title-casing built on toUpperCaseString, a
 * radix range check and a digit lookup.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.Locale;

public class CharsKt {

    public static final boolean isSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static String toTitleCase(char c, Locale locale) {
        // getClass on a null locale throws NullPointerException, so null is rejected before any
        // work.
        locale.getClass();
        String upperCase = toUpperCaseString(c, locale);
        // Uppercasing can yield several chars: 'ß' gives "SS", which becomes "Ss" (first kept,
        // rest lowercased in the root locale), except for the one char code excluded here.
        if (upperCase.length() > 1) {
            if (c != 329) {
                char first = upperCase.charAt(0);
                String rest = upperCase.substring(1).toLowerCase(Locale.ROOT);
                rest.getClass();
                return first + rest;
            }
        } else {
            String text = String.valueOf(c);
            text.getClass();
            String rootUpperCase = text.toUpperCase(Locale.ROOT);
            rootUpperCase.getClass();
            // When the locale result equals the root result, Character.toTitleCase is used.
            // Otherwise the locale-specific uppercase is kept, as with Turkish 'i'.
            if (Intrinsics.areEqual(upperCase, rootUpperCase)) {
                return String.valueOf(Character.toTitleCase(c));
            }
        }
        return upperCase;
    }

    public static final String toUpperCaseString(char c, Locale locale) {
        locale.getClass();
        String text = String.valueOf(c);
        text.getClass();
        String upperCase = text.toUpperCase(locale);
        upperCase.getClass();
        return upperCase;
    }

    public static int checkRadix(int x) {
        // Accepts 2 through 36 inclusive; 37 or 1 throws.
        if (2 <= x && x < 37) {
            return x;
        } else {
            throw new IllegalArgumentException("radix " + x + " was not in valid range " + new IntRange(2, 36));
        }
    }

    public static final int digitOf(char c, int radix) {
        // Character.digit returns -1 when c is not a digit in the radix.
        return Character.digit((int) c, radix);
    }
}
