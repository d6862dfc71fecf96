/*
 * Creates a Resource of type T from a JsonMapper configuration and an initializer for that type.
 */
package unnamed;

public interface ResourceFactory {
  <T> Resource<T> createResource(JsonMapper resourceConfig, ResourceInitializer<T> initializer);
}
