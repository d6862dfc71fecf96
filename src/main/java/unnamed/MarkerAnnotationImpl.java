/*
 * Provides one shared MarkerAnnotation instance and a helper that puts it at the front of an
 * annotation array unless one is already present.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class MarkerAnnotationImpl implements MarkerAnnotation {
  public static final MarkerAnnotation INSTANCE = new MarkerAnnotationImpl();

  public static Annotation[] withMarkerAnnotation(Annotation[] arr) {
    if(ReflectionUtils.isAnnotationPresent(arr, MarkerAnnotation.class))
      return arr;

    // Builds a new array one element longer with the marker first: for [A, B] the result is
    // [marker, A, B], and the input array is left unchanged.
    Annotation[] newArr = new Annotation[arr.length + 1];
    newArr[0] = INSTANCE;
    System.arraycopy(arr, 0, newArr, 1, arr.length);
    return newArr;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return MarkerAnnotation.class;
  }
  @Override
  public boolean equals(Object obj) {
    // Any MarkerAnnotation counts as equal, and the constant hashCode of 0 keeps equal objects
    // hashing alike.
    return obj instanceof MarkerAnnotation;
  }
  @Override
  public int hashCode() {
    return 0;
  }
  @Override
  public String toString() {
    return "@" + MarkerAnnotation.class.getName() + "()";
  }
}
