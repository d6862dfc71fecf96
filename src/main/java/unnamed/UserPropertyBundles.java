package unnamed;

import android.os.Bundle;

public final class UserPropertyBundles {
  /**
   * Always writes under the key "value". Only Double and Long keep their type, so an Integer 5
   * becomes the String "5", and a null value throws on toString.
   */
  public static void putUserProperty(Bundle conditionalUserProperty, Object value) {
    if (value instanceof Double) {
      conditionalUserProperty.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      conditionalUserProperty.putLong("value", (Long) value);
    } else {
      conditionalUserProperty.putString("value", value.toString());
    }
  }

  public static Object getUserProperty(Bundle conditionalUserProperty,
                                String fieldName,
                                Class<?> expectedType,
                                Object defaultValue) {
    // A missing key or stored null returns defaultValue without any type check.
    Object value = conditionalUserProperty.get(fieldName);
    if (value == null) {
      return defaultValue;
    }
    // isAssignableFrom accepts subtypes, so expectedType Object accepts anything, while a Long
    // read where Double is expected throws.
    if (!expectedType.isAssignableFrom(value.getClass())) {
      throw new IllegalStateException(
          String.format(
              "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
              fieldName,
              expectedType.getCanonicalName(),
              value.getClass().getCanonicalName()));
    }
    return value;
  }
}
