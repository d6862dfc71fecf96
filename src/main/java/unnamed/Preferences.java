/*
 * Abstract typed key-value store. toMutable and toImmutable both pass asMap() through Maps.p into
 * a new PreferencesImpl, and differ only in the boolean flag they pass.
 */
package unnamed;

import java.util.Map;

public abstract class Preferences {
  public abstract <T> T get(Key<T> key);

  public final PreferencesImpl toMutable() {
    return new PreferencesImpl(Maps.p(asMap()), false);
  }

  public abstract Map<Key<?>, Object> asMap();

  public final Preferences toImmutable() {
    return new PreferencesImpl(Maps.p(asMap()), true);
  }

  public static final class KeyValue<T> {
    public Key<T> key;

    public T value;

    public final Key<T> getKey() {
      return this.key;
    }

    public final T getValue() {
      return this.value;
    }

  }

  public static final class Key<T> {
    public final String name;

    public Key(String name) {
    	this.name = name;
    }

    public final String getName() {
      return this.name;
    }

    /**
     * Equality and hashing use the name alone, ignoring T, so new Key<Integer>("a") equals new
     * Key<String>("a").
     */
    public boolean equals(Object obj) {
      if (obj instanceof Key) 
        return Objects2.a(this.name, ((Key) obj).name);
      
     return false;
    }

    @Override
	public int hashCode() {
    	return name.hashCode();
    }

    public String toString() {
      return this.name;
    }
  }
}
