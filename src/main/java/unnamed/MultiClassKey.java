/*
 * A mutable key of up to three classes. set lets one instance be refilled for each lookup instead
 * of allocating a new key.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {

  public Class<?> first;

  public Class<?> second;

  public Class<?> third;

  /**
   * first and second must be non-null, because equals and hashCode call methods on them. third may
   * be null.
   */
  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.set(first, second, third);
  }

  public MultiClassKey() {
  }

  /**
   * Changing the fields of a key already stored in a hash map breaks later lookups of that entry.
   */
  public void set(Class<?> first, Class<?> second, Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && this.getClass() == o.getClass()) {
      MultiClassKey that = (MultiClassKey) o;
      // The key matches when first and second are equal and third is equal or null on both sides.
      if (this.first.equals(that.first)) if (this.second.equals(that.second)) {
        return Util.bothNullOrEqual(this.third, that.third);
      }

      return false;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = this.first.hashCode();
    result = 31 * result + this.second.hashCode();
    // A null third adds 0, so the hash is (h(first) * 31 + h(second)) * 31.
    result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
  }
}
