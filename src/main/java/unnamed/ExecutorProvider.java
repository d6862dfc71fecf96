/*
 * On each get call, builds a new single-thread scheduled executor that uses
 * BackgroundThreadFactory and is wrapped by ExecutorWrapper.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements InstanceSupplier {
  public static final ExecutorProvider INSTANCE = new ExecutorProvider();

  @Override
  public final Object get() {
    Object config = ExecutorConfig.defaultInstance;
    return ExecutorWrapper.wrap(Executors.newSingleThreadScheduledExecutor(BackgroundThreadFactory.INSTANCE));
  }
}
