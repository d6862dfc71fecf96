/*
 * Binder interface for wrapped objects, with a stub that registers the interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

 public abstract class Stub extends BinderStub implements ObjectWrapper {

    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder in the same process returns its local implementation directly; a remote one is
        // wrapped in an ObjectWrapperProxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return queryLocalInterface instanceof ObjectWrapper ? (ObjectWrapper) queryLocalInterface : new ObjectWrapperProxy(binder);
    }

    public Stub() {
        super("com.google.android.gms.dynamic.IObjectWrapper");
    }
}
}
