/*
 * Builds a typed store for a key, serialising values to byte arrays.
 */
package unnamed;

public interface StoreFactory {
    <T> ResultCallbackHolder<T>
    createStore(String key, Class<T> type, Config config, Serializer<T, byte[]> serializer);
}
