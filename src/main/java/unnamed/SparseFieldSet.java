/*
 * Abstract field set whose create picks an implementation by schema size. Zero fields gives the
 * shared EMPTY, up to 28 gives SmallFieldSet, and more gives LargeFieldSet.
 */
package unnamed;

import java.util.Set;

public abstract class SparseFieldSet {
  public static final SparseFieldSet EMPTY = new EmptyFieldSet();

  public SparseFieldSet(byte[] unused) {
  }

  public abstract Set getEntries();

  public abstract void writeTo(FieldWriter out, Object object);

  public abstract int size();

  public static SparseFieldSet create(LogFilter otherSchema, LogFilter schema) {
    int numFields = schema.getFieldCount();

    // A 28-field schema still gets SmallFieldSet, while 29 switches to LargeFieldSet.
    if (numFields == 0) {
      return EMPTY;
    } else if (numFields <= 28) {
      return new SmallFieldSet(otherSchema, schema, null);
    } else {
      return new LargeFieldSet(otherSchema, schema, null);
    }
  }
}
