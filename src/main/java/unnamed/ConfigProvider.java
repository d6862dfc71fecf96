/*
 * Injection-style Provider that builds a fresh Config from ConfigModule on each get and passes it
 * through NonNull.check with a null-result message. The factory itself is a single shared
 * instance.
 */
package unnamed;

public final class ConfigProvider implements Provider<Config> {
  
  public static ConfigProvider create() {
    return ConfigProvider.InstanceHolder.getInstance();
  }

  public static Config provideConfig() {
    return NonNull.check(ConfigModule.createConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Config get() {
    return provideConfig();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE when InstanceHolder is first used, so create always
   * returns the same object.
   */
  public static final class InstanceHolder {

    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
      return ConfigProvider.InstanceHolder.INSTANCE;
    }
  }
}
