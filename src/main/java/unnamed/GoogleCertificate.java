/*
 * Base for certificates that compare by raw bytes. The hash is taken once from the constructor
 * bytes, and subclasses supply the bytes that equals compares. equals checks the other object's
 * cached hash first and fetches its bytes through a wrapper only when the hashes match.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class GoogleCertificate extends CertificateStub {
	public final int cachedHash;

	public GoogleCertificate(byte[] bytes) {
		// Exactly 25 bytes are required. Only their hash is kept, so getCertificateBytes should
		// return matching bytes for equals and hashCode to agree.
		Preconditions.checkArgument(bytes.length == 25);
		this.cachedHash = Arrays.hashCode(bytes);
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof ICertificate)) {
			return false;
		} else {
			try {
				ICertificate certificate = (ICertificate) o;
				// The cheap hash comparison runs first; fetching the other side's bytes may fail
				// with RemoteException.
				if (certificate.getCachedHashCode() != this.cachedHash) {
					return false;
				} else {
					ObjectWrapper wrapper = certificate.getCertificateWrapper();
					if (wrapper != null) {
						byte[] otherBytes = (byte[]) ObjectWrapper2.unwrap(wrapper);
						return Arrays.equals(this.getCertificateBytes(), otherBytes);
					}

					return false;
				}
			} catch (RemoteException remoteException) {
				Log.e("GoogleCertificates", "Failed to get Google certificates from remote", remoteException);
				return false;
			}
		}
	}

	@Override
	public final int getCachedHashCode() {
		return this.cachedHash;
	}

	@Override
	public final int hashCode() {
		return this.cachedHash;
	}

	@Override
	public final ObjectWrapper getCertificateWrapper() {
		return ObjectWrapper2.wrap(this.getCertificateBytes());
	}

	public abstract byte[] getCertificateBytes();

	public static byte[] toIso88591Bytes(String s) {
		try {
			// ISO-8859-1 is a standard charset every JVM must support, so the exception is treated
			// as impossible.
			return s.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
