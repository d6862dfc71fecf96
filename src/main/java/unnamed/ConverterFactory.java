/*
 * Converter factory that picks a shared, stateless singleton converter from the declared type.
 * Values already of type ResponseBodyNoContent pass through unchanged. A ResponseBody result is
 * either handed back as is or run through ArrayUtils.a, depending on an annotation. When the
 * caller expects Void or a type accepted by ArrayUtils.m, the body is closed and discarded.
 * Returning null means this factory offers no converter for the type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ConverterFactory extends Converter2.Factory {

  @Override
  public Converter2<?, ResponseBodyNoContent> c(Type type, Annotation[] annotations, Annotation[] annotations2, Retrofit retrofit) {
    Class<?> clazz = ArrayUtils.h(type);
    // isAssignableFrom also matches subclasses of ResponseBodyNoContent, so they take the identity
    // path as well.
    if (ResponseBodyNoContent.class.isAssignableFrom(clazz)) {
      return IdentityResponseConverter.instance;
    }

    return null;
  }

  @Override
  public Converter2<ResponseBody, ?> d(Type type, Annotation[] annotations, Retrofit retrofit) {
    // This is an exact identity test, so a subclass of ResponseBody does not match here.
    if (type == ResponseBody.class) {
      // With StreamingAnnotation present, the body is returned unread and still open; otherwise it
      // goes through the buffered converter.
      if (ArrayUtils.l(annotations, StreamingAnnotation.class)) {
        return StreamingResponseConverter.instance;
      } else {
        return BufferedResponseConverter.instance;
      }

    } else if (type == Void.class) {
      // The body is never read for Void, so the converter only closes it.
      return VoidResponseConverter.instance;
    } else if (ArrayUtils.m(type)) {
      // Reached only when the type is none of the above and ArrayUtils.m accepts it.
      return UnitResponseConverter.instance;
    }

    return null;
  }

  public static final class BufferedResponseConverter implements Converter2<ResponseBody, ResponseBody> {
    public static final BufferedResponseConverter instance = new BufferedResponseConverter();

    @Override
    public ResponseBody a(ResponseBody value) {
      // The finally block closes the original body whether or not ArrayUtils.a succeeds, so the
      // caller receives only what that call produced.
      try {
        return ArrayUtils.a(value);
      } finally {
        value.close();
      }
    }
  }

  public static final class IdentityResponseConverter implements Converter2<ResponseBodyNoContent, ResponseBodyNoContent> {
    public static final IdentityResponseConverter instance = new IdentityResponseConverter();

    @Override
    public ResponseBodyNoContent a(ResponseBodyNoContent value) {
      return value;
    }
  }

  public static final class StreamingResponseConverter implements Converter2<ResponseBody, ResponseBody> {
    public static final StreamingResponseConverter instance = new StreamingResponseConverter();

    @Override
    public ResponseBody a(ResponseBody value) {
      // The body comes back open, so whoever consumes it owns it and must close it.
      return value;
    }
  }

  public static final class ToStringConverter implements Converter2<Object, String> {
    public static final ToStringConverter instance = new ToStringConverter();

    @Override
    public String a(Object value) {
      // A null value throws NullPointerException.
      return value.toString();
    }
  }

  public static final class UnitResponseConverter implements Converter2<ResponseBody, Unit> {
    public static final UnitResponseConverter instance = new UnitResponseConverter();

    @Override
    public Unit a(ResponseBody value) {
      // The body is closed here because its content is never read before Unit.a is returned.
      value.close();
      return Unit.a;
    }
  }

  public static final class VoidResponseConverter implements Converter2<ResponseBody, Void> {
    public static final VoidResponseConverter instance = new VoidResponseConverter();

    @Override
    public Void a(ResponseBody value) {
      value.close();
      return null;
    }
  }
}
