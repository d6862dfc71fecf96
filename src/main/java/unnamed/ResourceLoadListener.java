/*
 * Callback for load jobs: on success it receives the key and the loaded value, and on cancellation
 * only the key.
 */
package unnamed;

public interface ResourceLoadListener {

  void onLoadSucceeded(LoadJob<?> resource, Key key, LoadedResource<?> value);

  void onLoadCancelled(LoadJob<?> resource, Key key);
}
