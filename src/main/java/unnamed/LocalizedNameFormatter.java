/*
 * Declares two string formatting methods that each take a locale and a time zone ID.
 */
package unnamed;

import java.util.Locale;

public interface LocalizedNameFormatter {
  
  String formatPrimary(Locale locale, String timeZoneId, String parsedValue);

  
  String formatSecondary(Locale locale, String timeZoneId, String utc);
}
