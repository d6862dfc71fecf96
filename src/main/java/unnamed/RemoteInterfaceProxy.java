/*
 * Wraps a binder and its interface descriptor for outgoing calls. newRequestParcel starts a parcel
 * with the descriptor token, and the caller fills it and passes it to transactAndRead or
 * transactOneway, which recycle the request afterwards, so it must not be reused.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public RemoteInterfaceProxy(IBinder binder, String descriptor) {
    this.remote = binder;
    this.descriptor = descriptor;
  }

  public final IBinder asBinder() {
    return this.remote;
  }

  public final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  public final void transactAndRead(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, request, reply, 0);
      // Rethrows any exception that the remote side wrote into the reply.
      reply.readException();
      return;
    } finally {
      request.recycle();
      reply.recycle();
    }
  }

  // Sends the transaction one-way.
  public final void transactOneway(int code, Parcel request) {
    try {
      remote.transact(code, request, null, IBinder.FLAG_ONEWAY);
      return;
    } catch (RemoteException e) {
      // Throws the checked RemoteException undeclared.
      throw sneakyThrow(e);
    } finally {
      request.recycle();
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
