package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes {@link Bitmap}s from {@link ByteBuffer}s through a {@link BitmapSampler}.
 */
public class ByteBufferBitmapDecoder implements DataDecoder<ByteBuffer, Bitmap> {
  public final BitmapSampler downsampler;

  public ByteBufferBitmapDecoder(BitmapSampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public DecodedResource<Bitmap> decode(ByteBuffer source, int width, int height, DecodeOptions options)
      throws IOException {
    InputStream is = ByteBufferStreams.toStream(source);
    return downsampler.decode(is, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, DecodeOptions options) {
    return downsampler.handles(source);
  }
}
