/*
 * A Glide Key that turns an input Resource into a Resource of the same type, given the target
 * width and height.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResultTransform<T> extends Key {
  Resource<T> transform(
    Context context, Resource<T> input, int width, int height);
}
