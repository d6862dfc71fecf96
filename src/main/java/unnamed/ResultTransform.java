package unnamed;

import android.content.Context;

/**
 * Produces a result sized for the given width and height. Instances are disposable.
 */
public interface ResultTransform<T> extends Disposable {
  PromiseResult<T> transform(
    Context context, PromiseResult<T> input, int width, int height);
}
