/*
 * Optional stream wrapping for a Uri. Both default methods close the given stream and throw zzsk
 * naming describe(), so an implementation must override whichever direction it supports.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.measurement.zzsk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface UriStreamWrapper {
  
  default OutputStream wrapForWrite(Uri uri, OutputStream stream) throws IOException {
    // The stream is closed before the throw, so the caller does not leak it.
    if (stream != null) {
      stream.close();
    }
    throw new zzsk("wrapForWrite not supported by " + describe());
  }
  
  default InputStream wrapForRead(Uri uri, InputStream stream) throws IOException {
    if (stream != null) {
      stream.close();
    }
    throw new zzsk("wrapForRead not supported by " + describe());
  }

  
  String describe();
}
