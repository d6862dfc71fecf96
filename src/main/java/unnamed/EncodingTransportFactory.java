/*
 * Creates EncodingStore instances, but only for encodings in the supported set. Each store shares
 * this factory's EncodingFactory and Serializer. Any other encoding is logged and returns null, so
 * callers of createStore must handle null.
 */
package unnamed;

import java.util.Set;

public final class EncodingTransportFactory implements StoreFactory {

  public final Set<Encoding> supportedEncodings;

  public final EncodingFactory encodingFactory;

  public final Serializer serializer;

  public EncodingTransportFactory(Set<Encoding> supportedEncodings, EncodingFactory encodingFactory, Serializer serializer) {
    this.supportedEncodings = supportedEncodings;
    this.encodingFactory = encodingFactory;
    this.serializer = serializer;
  }

  @Override
  public <T> ResultCallbackHolder<T> createStore(String name, Class<T> clazz, Encoding encoding, Transformer<T, byte[]> transformer) {
    // Membership is decided by the Set's own lookup, so Encoding equality rules decide support.
    if (this.supportedEncodings.contains(encoding)) {
      return new EncodingStore<>(this.encodingFactory, name, encoding, transformer, this.serializer);
    } else {
      Logs.error("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.supportedEncodings);
      return null;
    }
  }
}
