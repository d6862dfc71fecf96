/*
 * A final key store whose constructor hands KeyRecord's default instance to AbstractKeyStore.
 */
package unnamed;

public final class EncodedBytesHolder extends AbstractKeyStore implements Keyed {
   
	 public EncodedBytesHolder( byte[] encodedBytes) {
		super(KeyRecord.getDefaultInstance());
	}
}
