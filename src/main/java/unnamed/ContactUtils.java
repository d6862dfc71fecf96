package unnamed;

import android.util.Patterns;

/** Utility methods for contact validation. */
public final class ContactUtils {

  /** Common Iranian and international email provider domains for typo detection. */
  public static final String[] COMMON_DOMAINS = {
      "gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com",
      "live.com", "ymail.com", "aol.com", "proton.me", "protonmail.com",
      "chmail.ir", "mail.ir", "iran.ir"
  };

  /** Validate email format using Android's Patterns.EMAIL_ADDRESS. */
  public static boolean isValidEmail(String email) {
    if (email == null) return false;
    // Surrounding whitespace is accepted; null returns false.
    String trimmed = email.trim();
    return Patterns.EMAIL_ADDRESS.matcher(trimmed).matches();
  }

  /** Validate Iranian phone number — must be 11 digits starting with 09. */
  public static boolean isValidPhone(String normalizedPhone) {
    // Expects normalizePhone output, e.g. "09123456789". Character.isDigit also accepts Persian
    // and Arabic digits, so unconverted input could pass.
    if (normalizedPhone == null || normalizedPhone.length() != 11) return false;
    if (!normalizedPhone.startsWith("09")) return false;
    for (int i = 0; i < normalizedPhone.length(); i++) {
      if (!Character.isDigit(normalizedPhone.charAt(i))) return false;
    }
    return true;
  }

  /**
   * Convert Persian/Arabic digits to English digits.
   * Persian: ۰-۹ (U+06F0 - U+06F9), Arabic: ٠-٩
   */
  public static String toEnglishDigits(String input) {
    // Null yields "", not null.
    if (input == null) return "";
    StringBuilder sb = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if (c >= '\u06f0' && c <= '\u06f9') {
        // Maps by offset, e.g. U+06F5 becomes '5'.
        sb.append((char) ('0' + (c - '\u06f0')));
      } else if (c >= '\u0660' && c <= '\u0669') {
        sb.append((char) ('0' + (c - '\u0660')));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Normalize phone number — strip spaces/dashes, convert Persian digits,
   * and convert international +98 prefix to local format.
   */
  public static String normalizePhone(String phone) {
    if (phone == null) return "";
    String s = toEnglishDigits(phone).trim();
    // Remove spaces, dashes, parentheses
    s = s.replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
    // Remove zero-width non-joiner characters
    s = s.replace("\u200c", "");
    // Convert +98 prefix to 0
    if (s.startsWith("+98")) {
      s = "0" + s.substring(3);
    } else if (s.startsWith("0098")) {
      s = "0" + s.substring(4);
    } else if (s.startsWith("98") && s.length() == 12) {
      s = "0" + s.substring(2);
    } else if (s.startsWith("9") && s.length() == 10) {
      s = "0" + s;
    }
    return s;
  }

  /**
   * Simple Levenshtein distance for domain typo detection.
   * Returns the edit distance between two strings.
   */
  public static int levenshteinDistance(String a, String b) {
    // Keeps two rolling rows, so memory is O(b.length()). Null arguments throw.
    int[] prev = new int[b.length() + 1];
    int[] curr = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) prev[j] = j;

    for (int i = 1; i <= a.length(); i++) {
      curr[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int cost = (a.charAt(i - 1) == b.charAt(j - 1)) ? 0 : 1;
        curr[j] = Math.min(Math.min(curr[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
      }
      int[] tmp = prev; prev = curr; curr = tmp;
    }
    // After the last swap, prev holds the final row. Example: "gmial.com" against "gmail.com"
    // gives 2, since a swap costs two edits.
    return prev[b.length()];
  }

  /**
   * Auto-correct common email domain typos.
   * Returns corrected email if a close match is found, null otherwise.
   */
  public static String correctEmailDomain(String email) {
    if (email == null) return null;
    String trimmed = email.trim();
    int atIdx = trimmed.lastIndexOf('@');
    // Null when '@' is missing, first or last. lastIndexOf splits at the final '@'.
    if (atIdx < 1 || atIdx == trimmed.length() - 1) return null;

    String local = trimmed.substring(0, atIdx);
    // Only the domain is lowercased; the local part is kept as typed.
    String domain = trimmed.substring(atIdx + 1).toLowerCase();

    String bestMatch = null;
    int bestDist = Integer.MAX_VALUE;
    for (String common : COMMON_DOMAINS) {
      // An exact match ends the search with null. On ties, the earlier entry in COMMON_DOMAINS
      // wins.
      if (domain.equals(common)) return null; // already correct
      int dist = levenshteinDistance(domain, common);
      if (dist < bestDist) {
        bestDist = dist;
        bestMatch = common;
      }
    }

    // Only suggest correction if edit distance is small (1-2 char diff)
    if (bestMatch != null && bestDist > 0 && bestDist <= 2) {
      return local + "@" + bestMatch;
    }
    return null;
  }
}
