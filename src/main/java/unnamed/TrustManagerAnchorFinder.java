/*
 * Finds the trusted root certificate for a given certificate. It invokes a reflected Method on an
 * X509TrustManager, which yields a TrustAnchor. Equality and hashing use both the trust manager
 * and the method, so two finders match only when both do.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerAnchorFinder implements CertificateChainCleaner {
    public final Method trustAnchorMethod;
    public final X509TrustManager trustManager;

    public TrustManagerAnchorFinder(X509TrustManager trustManager, Method method) {
        this.trustAnchorMethod = method;
        this.trustManager = trustManager;
    }

    @Override
    public final X509Certificate findTrustedRoot(X509Certificate x509Certificate) {
        try {
            // The method is invoked with the trust manager as receiver and the certificate as its
            // only argument, and the result is cast to TrustAnchor.
            TrustAnchor trustAnchor =
                (TrustAnchor) this.trustAnchorMethod.invoke(this.trustManager, x509Certificate);
            if (trustAnchor != null) {
                return trustAnchor.getTrustedCert();
            }
            // With no anchor there is no known trusted root, and null is returned.
            return null;
        } catch (InvocationTargetException unused) {
            // An InvocationTargetException means the invoked method itself threw; that is also
            // reported as null.
            return null;
        } catch (IllegalAccessException e) {
            // An access failure is not treated as "no root"; it is wrapped by
            // ExceptionFactory.create and thrown.
            throw ExceptionFactory.create("unable to get issues and signature", e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TrustManagerAnchorFinder)) {
            return false;
        }
        TrustManagerAnchorFinder trustManagerAnchorFinder =
            (TrustManagerAnchorFinder) obj;
        return this.trustManager.equals(trustManagerAnchorFinder.trustManager) &&
            this.trustAnchorMethod.equals(trustManagerAnchorFinder.trustAnchorMethod);
    }

    @Override
    public final int hashCode() {
        X509TrustManager x509TrustManager = this.trustManager;
        // Combines both fields that equals compares: method hash times 31 plus trust manager hash.
        return this.trustAnchorMethod.hashCode() * 31 + x509TrustManager.hashCode();
    }
}
