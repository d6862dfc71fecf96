/*
 * Glide cache key over any non-null object. Equality and hashCode follow the wrapped object, while
 * the disk-cache digest is fed the bytes of its toString in the Key CHARSET.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A key that wraps an arbitrary {@link Object}.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey( Object object){
        // Preconditions.checkNotNull rejects null at construction, so the other methods can
        // dereference object without checks.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey( MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object=" + object
                + '}';
    }
}
