/*
 * Adapts a ByteSource to the InputStream API by forwarding reads and skips to it; the factory
 * argument is null-checked but not kept.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class DataSourceInputStream extends InputStream {
  public final ByteSource source;

  public DataSourceInputStream(StreamFactory factory, ByteSource source) {
    this.source = source;
    Objects.requireNonNull(factory);
  }

  @Override // java.io.InputStream
  public final int read() throws IOException {
    ByteSource source = this.source;
    byte[] bArr = new byte[1];
    if (source.read(bArr, 0, 1) == -1) {
      return -1;
    }
    // Masks with 0xFF so a byte of -1 is returned as 255, which keeps -1 meaning end of stream
    // only.
    return bArr[0] & 0xFF;
  }

  @Override // java.io.InputStream
  public final long skip(long j) throws IOException {
    if (j <= 0) {
      return 0L;
    }
    // Clamps the request to Integer.MAX_VALUE; the count returned is the requested amount, not a
    // value reported by the source.
    int max = j > 2147483647L ? Integer.MAX_VALUE : (int) j;
    source.skip(max);
    return max;
  }

  @Override // java.io.InputStream
  public final int read(byte[] bArr, int i, int i2) throws IOException {
    return source.read(bArr, i, i2);
  }
}
