/*
 * Supplies a String from StringModule through one shared factory instance. provideString passes
 * the value to NullChecks.checkNotNull with a message about null returns, and get delegates to it.
 */
package unnamed;

public final class StringFactory implements ValueProvider<String> {
  @Override
  public String get() {
    return provideString();
  }

  public static StringFactory create() {
    return InstanceHolder.instance();
  }

  public static String provideString() {
    return NullChecks.checkNotNull(StringModule.provideValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final StringFactory INSTANCE = new StringFactory();

    public static StringFactory instance() {
      return INSTANCE;
    }
  }
}
