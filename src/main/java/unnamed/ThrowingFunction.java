/*
 * Generic one-method function from an input to a result, with an extra exception type parameter.
 */
package unnamed;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
  public abstract TResult apply(TInput value);

}
