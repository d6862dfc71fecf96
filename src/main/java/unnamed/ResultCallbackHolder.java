/*
 * Callback-style interface whose implementers are handed a ResultCallback for results of type T.
 */
package unnamed;

public interface ResultCallbackHolder<T> {
  void onResult(ResultCallback<T> callback);
}
