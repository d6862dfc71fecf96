/*
 * Supplies a GIF decoder with bitmaps and scratch arrays from shared pools and takes them back
 * afterwards. Bitmaps always go through the bitmap pool, so that pool must be non-null. The array
 * pool is optional: when it is null, arrays are freshly allocated and released arrays are simply
 * dropped.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapPoolAdapter implements GifDecoder.BitmapProvider {
  public final ArrayPool arrayPool;
  public final BitmapPool bitmapPool;

  public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool pool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = pool;
  }

  @Override
  public Bitmap obtain(int w, int h, Bitmap.Config config) {
    // getDirty may hand back a reused bitmap whose old pixels are not cleared, so the caller must
    // overwrite every pixel it relies on.
    return bitmapPool.getDirty(w, h, config);
  }

  @Override
  public int[] obtainIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    }

    return arrayPool.get(size, int[].class);
  }

  @Override
  public void release(Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  @Override
  public void release(byte[] bytes) {
    if (arrayPool != null) {
      arrayPool.put(bytes);
    }
  }

  @Override
  public byte[] obtainByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    }

    return arrayPool.get(size, byte[].class);
  }

  @Override
  public void release(int[] array) {
    if (arrayPool != null) {
      arrayPool.put(array);
    }
  }
}
