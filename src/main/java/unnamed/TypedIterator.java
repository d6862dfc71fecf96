/*
 * Abstract Iterator over T with an extra type parameter F, for subclasses to complete.
 */
package unnamed;

import java.util.Iterator;

public abstract class TypedIterator<F, T> implements Iterator<T> {

}
