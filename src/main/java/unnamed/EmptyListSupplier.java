/*
 * Stateless singleton ValueSupplier whose compute returns SettingsAccessor.readValue().
 */
package unnamed;

import java.util.List;

public final class EmptyListSupplier implements ValueSupplier {
  public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

  @Override
  public final Object compute() {
    // loads FlagList before reading the value
    List flags = FlagList.values;
    return SettingsAccessor.readValue();
  }
}
