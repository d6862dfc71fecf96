/*
 * Callback contract for a service connection that can be suspended, succeed at sign-in with an
 * accessor and a set, or fail.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public interface ConnectionCallbacks {

 public abstract void onConnectionSuspended(int cause);

 public abstract void onSignInSucceeded(com.google.android.gms.common.internal.b accessor, Set set);

 public abstract void onConnectionFailed(ConnectionResult connectionResult);
}
