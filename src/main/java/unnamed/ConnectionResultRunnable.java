/*
 * When run, reports a connection failure to the owner's failure listener. Each run passes a fresh
 * ConnectionResult built from status code 4.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class ConnectionResultRunnable implements Runnable {
    public final ConnectionOwner owner;

    /**
     * The null check happens at construction, so a missing owner fails here rather than later
     * inside run.
     */
    public ConnectionResultRunnable(final ConnectionOwner connectionOwner) {
        Objects.requireNonNull(connectionOwner);
        owner = connectionOwner;
    }

    @Override
    public final void run() {
        final ConnectionResult connectionResult = new ConnectionResult(4);
        owner.getFailureListener().onConnectionFailed(connectionResult);
    }
}
