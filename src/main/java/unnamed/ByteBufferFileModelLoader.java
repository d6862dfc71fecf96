/*
 * Lets Glide load a File model as a ByteBuffer. The loader accepts every File and keys the load by
 * the file itself. Its fetcher reads the file with ByteBufferUtil.fromFile and passes the buffer,
 * or any IOException, to Glide's callback. The factory gives Glide a new loader on each build.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Loads {@link ByteBuffer ByteBuffers} from {@link File Files}.
 */
public class ByteBufferFileModelLoader implements ModelLoader<File, ByteBuffer> {

    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(File file, int width, int height, Options options) {
        // ObjectKey(file) makes the File the cache key, so equal File objects share cached
        // results.
        return new ModelLoader.LoadData<>(new ObjectKey(file), new ByteBufferFetcher(file));
    }

    @Override
    public boolean handles(File file) {
        // Accepts every File, without checking that it exists; a missing or unreadable file shows
        // up later as a failed load.
        return true;
    }

    public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {

        public final File file;

        public ByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            try {
                // The whole read happens inside this call, so there is nothing in progress for
                // cancel to stop and nothing for cleanup to release.
                ByteBuffer result = ByteBufferUtil.fromFile(file);
                callback.onDataReady(result);
            } catch (IOException e) {
                // The failure is logged only when debug logging is enabled for this tag, but the
                // callback is always told of the failure.
                if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataSource getDataSource() {
            // Reports the data as coming from the device rather than from a remote source.
            return DataSource.LOCAL;
        }
    }

    public static class ByteBufferFileLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {

        @Override
        public ModelLoader<File, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new ByteBufferFileModelLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
