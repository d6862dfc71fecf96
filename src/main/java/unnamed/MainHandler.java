/*
 * A Handler bound to the given looper that also keeps a reference to the process main looper,
 * which may differ from its own.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public final Looper mainLooper;

    public MainHandler(Looper looper) {
        super(looper);
        mainLooper = Looper.getMainLooper();
    }

    public MainHandler(Looper looper, Callback callback) {
        super(looper, callback);
        mainLooper = Looper.getMainLooper();
    }
}
