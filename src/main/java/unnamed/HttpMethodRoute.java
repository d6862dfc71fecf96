package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP method and path of the annotated method.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface HttpMethodRoute {

  /**
   * The HTTP method.
   */
  String method();

  /**
   * The path.
   */
  String path() default "";

  /**
   * Whether this HTTP method has a body.
   */
  boolean hasBody() default false;
  
}
