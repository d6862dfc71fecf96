/*
 * Supplies the value that ContextResolver.resolve derives from the stored Context, recomputed on
 * each get call.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Supplier {
  public final Context context;

  public ContextProvider(Context application) {
    this.context = application;
  }

  @Override
  public final Object get() {
    Object lock = ProviderLock.LOCK;
    return ContextResolver.resolve(this.context);
  }
}
