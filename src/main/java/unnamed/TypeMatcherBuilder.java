/*
 * A Glide BaseRequestOptions subclass whose static factories each start new options with one
 * setting applied: decode class, disk cache strategy or signature key.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class TypeMatcherBuilder extends BaseRequestOptions<TypeMatcherBuilder> {
    public static TypeMatcherBuilder ofClass(Class<?> cls) {
        return new TypeMatcherBuilder().decode(cls);
    }

    public static TypeMatcherBuilder ofRequest(DiskCacheStrategy cacheStrategy) {
        return new TypeMatcherBuilder().diskCacheStrategy(cacheStrategy);
    }

    public static TypeMatcherBuilder ofSearchQuery(Key signature) {
        return new TypeMatcherBuilder().signature(signature);
    }
}
