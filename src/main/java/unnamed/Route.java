/*
 * Holds the three values that identify one connection path (OkHttp Address, Proxy and target
 * socket address) and gives value equality over all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Address;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route
{
    public final Address address;

    public final Proxy proxy;

    public final InetSocketAddress socketAddress;

    public Route(final Address address, final Proxy proxy, final InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public final Address getAddress() {
        return this.address;
    }

    public final Proxy getProxy() {
        return this.proxy;
    }

    /**
     * True only when the address has an SSL socket factory, meaning HTTPS, and is reached through
     * an HTTP proxy. Plain HTTP through a proxy, or HTTPS going direct, gives false.
     */
    public final boolean usesHttpProxy() {
        return (this.address.sslSocketFactory() != null && this.proxy.type() == Proxy.Type.HTTP);
    }

    public final InetSocketAddress getSocketAddress() {
        return this.socketAddress;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal only when address, proxy and socket address are all equal, matching the fields
        // hashCode combines.
        return o instanceof Route && Intrinsics.areEqual(((Route)o).address, this.address) && Intrinsics.areEqual(((Route)o).proxy, this.proxy) && Intrinsics.areEqual(((Route)o).socketAddress, this.socketAddress);
    }

    @Override
    public int hashCode() {
        // Starts from 17*31 = 527 and folds in each field with multiplier 31. Field hashes a, p
        // and s give 31*(31*(527+a)+p)+s.
        return (31 * (31 * (17 * 31 + this.address.hashCode()) + this.proxy.hashCode()) + this.socketAddress.hashCode());
    }

    @Override
    public String toString() {
        // Prints only the socket address, so routes that differ only in address or proxy print
        // alike.
        return "Route{" + this.socketAddress + '}';
    }
}
