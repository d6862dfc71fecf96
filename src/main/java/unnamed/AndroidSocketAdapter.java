/*
 * Configures TLS sockets through Android's SSLSockets API: it turns on session tickets, sets the
 * ALPN protocol names for a connection and reads back the negotiated one. The companion reports
 * support only when the provider is available and the SDK level is at least 29. buildIfSupported
 * returns null otherwise.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {
    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final boolean isSupported() {
            return ProviderHolder.provider.isAvailable() && Build.VERSION.SDK_INT >= 29;
        }

        public final SocketAdapter buildIfSupported() {
            if (isSupported()) {
                return new AndroidSocketAdapter();
            }
            return null;
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Only sockets that SSLSockets accepts can be configured by this adapter.
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public boolean isSupported() {
        return COMPANION.isSupported();
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol = sslSocket.getApplicationProtocol();
        // An empty string from getApplicationProtocol means no protocol was negotiated, so both
        // cases return null.
        if (protocol == null || Intrinsics.areEqual(protocol, "")) {
            return null;
        }
        return protocol;
    }

    @Override
    public void configureTls(SSLSocket sslSocket, String hostName,
                             List<? extends Protocol> protocol) {
        try {
            try {
                SSLSockets.setUseSessionTickets(sslSocket, true);
                SSLParameters sslParameters = sslSocket.getSSLParameters();

                // Protocol values become their name strings. The parameters object is a copy, so
                // it must be set back on the socket for the ALPN list to take effect.
                Collection<String> names = ProviderHolder.provider.toProtocolNames(protocol);
                Object[] array = names.toArray(new String[0]);
                String[] strArray = (String[]) array;
                sslParameters.setApplicationProtocols(strArray);
                sslSocket.setSSLParameters(sslParameters);

            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the platform is rethrown as an IOException, so
                // callers see an I/O failure.
                throw new IOException("Android internal error", e);
            }
        } catch (Throwable t) {
            // Rethrows the checked IOException without declaring it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Erasure makes the cast unchecked, so any throwable, checked or not, leaves unchanged; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
