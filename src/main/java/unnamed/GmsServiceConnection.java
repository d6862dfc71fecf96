/*
 * Connects Android's service binding callbacks to a BaseGmsClient. On connect it turns the binder
 * into a ServiceBrokerInterface and hands it to the client through c0. On disconnect it passes
 * null to c0 and posts a message to the client's handler. Both c0 calls happen while holding the
 * lock object returned by b0, and connectionId is passed along with the follow-up calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class GmsServiceConnection implements ServiceConnection {

    public final BaseGmsClient client;
    public final int connectionId;

    public GmsServiceConnection(BaseGmsClient client, int connectionId) {
        Objects.requireNonNull(client);
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        BaseGmsClient client = this.client;
        // A null binder skips the broker setup and only calls Z with 16.
        if (service == null) {
            client.Z(16);
        } else {
            synchronized (client.b0()) {
                IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                ServiceBrokerInterface broker;
                // An in-process binder yields its local object directly; otherwise calls go
                // through a ServiceBrokerProxy that wraps the binder.
                if (localInterface != null && localInterface instanceof ServiceBrokerInterface) {
                    broker = (ServiceBrokerInterface) localInterface;
                } else {
                    broker = new ServiceBrokerProxy(service);
                }

                client.c0(broker);
            }

            // V is called outside the lock, after the broker has been stored.
            this.client.V(0, null, this.connectionId);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BaseGmsClient client = this.client;
        synchronized (client.b0()) {
            client.c0(null);
        }

        BaseGmsClient owner = this.client;
        int connectionId = this.connectionId;
        Handler handler = owner.l;
        // Posts message 6 with connectionId as arg1 and 1 as arg2 instead of calling the client
        // directly, so it is handled on the handler's thread.
        handler.sendMessage(handler.obtainMessage(6, connectionId, 1));
    }
}
