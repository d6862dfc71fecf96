/*
 * Client side of a Binder interface with two calls, an API version query and a developer-info
 * query for a package. asInterface returns the local object when the binder lives in this process
 * and otherwise wraps the binder in Proxy, which marshals each call into a Parcel and reads the
 * reply. ParcelUtils decodes the optional Bundle in the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface MyketDeveloperApi extends IInterface {
    int getApiVersion(int apiVersion)
            throws RemoteException;

    Bundle getDeveloperInfo(int apiVersion, String packageName)
            throws RemoteException;


    abstract class Stub extends Binder implements MyketDeveloperApi {


        /**
         * A null binder gives null. A local object of the right type is returned directly with no
         * marshalling; anything else is wrapped in a Proxy.
         */
        public static MyketDeveloperApi asInterface(IBinder service) {
            if (service == null) return null;
            IInterface iface = service.queryLocalInterface("com.myket.api.IMyketDeveloperApi");
            return iface == null || !(iface instanceof MyketDeveloperApi)
                    ? new Proxy(service)
                    : (MyketDeveloperApi) iface;
        }

        public static class Proxy implements MyketDeveloperApi {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle getDeveloperInfo(int apiVersion, String packageName) throws RemoteException {

                // Both parcels are taken from the pool and recycled in finally, even when transact
                // or readException throws. Arguments are written after the descriptor token, in
                // the order the remote side reads them, and sent as transaction code 2.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.myket.api.IMyketDeveloperApi");
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    remote.transact(2, data, reply, 0);
                    // Rethrows any exception the remote side recorded, before the result is read.
                    reply.readException();
                    // The result may be null when the reply's leading flag int is zero.
                    return (Bundle) ParcelUtils.readParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getApiVersion(int apiVersion) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.myket.api.IMyketDeveloperApi");
                    data.writeInt(apiVersion);
                    // The same pattern as getDeveloperInfo, but using code 1; the reply carries a
                    // single int.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }


    class ParcelUtils {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }
        /**
         * A nonzero leading int marks a present object, which the creator builds from the rest of
         * the parcel; zero yields null.
         */
        public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return 0 != parcel.readInt()
                    ? creator.createFromParcel(parcel)
                    : null;
        }
    }

}
