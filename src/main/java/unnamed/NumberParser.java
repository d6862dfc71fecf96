/*
 * Parses BigDecimal and BigInteger values only after bounding input size, so oversized inputs are
 * rejected before any construction work.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberParser {
  /**
   * Perform a sanity check on the number string prior to invoking BigDecimal/BigInteger constructor.
   */
  public static void checkLength(String string) {
    if (string.length() > 10_000) {
      // The message shows only the first 30 characters; the string is known to be longer than
      // 10000 characters here.
      throw new NumberFormatException("Number string too large: " + string.substring(0, 30) + "...");
    }
  }

  public static BigDecimal parseBigDecimal(String number) {
    checkLength(number);
    BigDecimal d = new BigDecimal(number);
    // Scale is checked after parsing because a short string like "1e20000" has scale -20000 and
    // passes the length check. The cast to long keeps Math.abs of Integer.MIN_VALUE positive.
    if (Math.abs((long) d.scale()) >= 10_000L) {
      throw new NumberFormatException("Number has unsupported scale: " + number);
    }
    return d;
  }

  public static BigInteger parseBigInteger(String number) {
    checkLength(number);
    return new BigInteger(number);
  }
}
