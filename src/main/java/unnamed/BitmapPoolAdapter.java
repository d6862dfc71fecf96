package unnamed;

import android.graphics.Bitmap;

/**
 * The bitmap pool must be non-null; a null array pool means arrays are freshly allocated and
 * returned arrays are simply dropped.
 */
public final class BitmapPoolAdapter implements BitmapPoolAdapterBase.Adapter {
  public final ArrayPool arrayPool;
  public final BitmapPool bitmapPool;

  public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool pool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = pool;
  }

  @Override
  public Bitmap a(int w, int h, Bitmap.Config config) {
    return bitmapPool.e(w, h, config);
  }

  @Override
  public int[] b(int i) {
    if (arrayPool == null) {
      return new int[i];
    }

    return arrayPool.d(i, int[].class);
  }

  @Override
  public void c(Bitmap bitmap) {
    bitmapPool.c(bitmap);
  }

  @Override
  public void d(byte[] bArr) {
    if (arrayPool != null) {
      arrayPool.put(bArr);
    }
  }

  @Override
  public byte[] e(int i) {
    if (arrayPool == null) {
      return new byte[i];
    }

    return arrayPool.d(i, byte[].class);
  }

  @Override
  public void f(int[] iArr) {
    if (arrayPool != null) {
      arrayPool.put(iArr);
    }
  }
}
