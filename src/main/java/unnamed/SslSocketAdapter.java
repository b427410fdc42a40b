/*
 * Sets the TLS protocols offered on SSL sockets and reads back the one chosen, through two
 * reflected methods given at construction. One method writes protocol names into the socket's
 * SSLParameters, and the other reads the selected protocol from the socket. Reflection failures
 * are rethrown as wrapped exceptions with a message.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SslSocketAdapter extends Platform {
    public final Method setProtocolsMethod;
    public final Method getSelectedProtocolMethod;

    public SslSocketAdapter(Method setProtocolsMethod, Method getSelectedProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getSelectedProtocolMethod = getSelectedProtocolMethod;
    }

    @Override // unnamed.Platform
    public final void configure(SSLSocket sslSocket, String hostname, List protocols) {
        try {
            // getSSLParameters returns a copy, so the copy is changed and then written back with
            // setSSLParameters; without that step the change would not apply.
            SSLParameters parameters = sslSocket.getSSLParameters();
            List<String> names = Platform.protocolNames(protocols);
            // The names are passed as one String array argument, wrapped in an Object array so
            // that invoke does not spread them as separate arguments.
            this.setProtocolsMethod.invoke(parameters, new Object[]{(String[]) names.toArray(new String[names.size()])});
            sslSocket.setSSLParameters(parameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw ExceptionFactory.wrap("unable to set ssl parameters", e);
        }
    }

    @Override // unnamed.Platform
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = (String) this.getSelectedProtocolMethod.invoke(socket, new Object[0]);
            // An empty name is treated the same as null, and both give null.
            if (protocol != null && !protocol.equals("")) {
                return protocol;
            }
            return null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw ExceptionFactory.wrap("unable to get selected protocols", e);
        }
    }
}
