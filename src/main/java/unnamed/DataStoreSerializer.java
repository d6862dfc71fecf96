/*
 * Contract for turning a value of type T into bytes and back, plus a default value. Read and write
 * take a Kotlin Continuation, so they follow the suspend-function calling shape and return Object.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface DataStoreSerializer<T> {
    T getDefaultValue();

    Object readFrom(InputStream input, Continuation<? super T> continuation) throws CorruptionException;

    Object writeTo(T value, OutputStream output, Continuation<? super Unit> continuation) throws IOException;
}
