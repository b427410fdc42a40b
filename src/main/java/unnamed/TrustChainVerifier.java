/*
 * Rebuilds a certificate chain upward from the first presented certificate, checking each link by
 * signature, and stops at a certificate that rootFinder reports as trusted. Each round of clean
 * takes the certificate that Utils.getFromEnd(1, list) yields. It then either appends the trusted
 * issuer found by rootFinder, or searches the remaining presented certificates for one whose
 * subject matches and whose key verifies it. equals and hashCode depend only on rootFinder.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustChainVerifier extends CertificateChainCleaner {
    public final TrustRootIndex rootFinder;

    public TrustChainVerifier(final TrustRootIndex rootFinder) {
        this.rootFinder = rootFinder;
    }

    @Override
    public final boolean equals(final Object following) {
        return following == this || following instanceof TrustChainVerifier && ((TrustChainVerifier)following).rootFinder.equals(this.rootFinder);
    }

    @Override
    public final List clean(final String hostname, final List chain) throws SSLPeerUnverifiedException {
        final ArrayDeque<X509Certificate> queue = new ArrayDeque<X509Certificate>(chain);
        final ArrayList<X509Certificate> list = new ArrayList<X509Certificate>();
        // An empty chain makes removeFirst throw NoSuchElementException.
        list.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        outer:
        for (int i = 0; i < 9; ++i) {
            final X509Certificate x509Certificate = (X509Certificate) Utils.getFromEnd(1, list);
            final X509Certificate trustedCert = this.rootFinder.findTrustedIssuer(x509Certificate);
            if (trustedCert != null) {
                // Skips the append when the list holds only the leaf and the leaf is that trusted
                // certificate, so it never appears twice.
                if (list.size() > 1 || !x509Certificate.equals(trustedCert)) {
                    list.add(trustedCert);
                }
                // A self-signed trusted certificate that verifies with its own key ends the chain.
                // E.g. leaf, then intermediate from the queue, then root R from rootFinder returns
                // [leaf, intermediate, R].
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return list;
                    }
                    catch (GeneralSecurityException ex) {
                        foundTrustedCertificate = true;
                        continue;
                    }
                }
                foundTrustedCertificate = true;
            }
            else {
                final Iterator<X509Certificate> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    final X509Certificate signingCert = iterator.next();
                    if (x509Certificate.getIssuerDN().equals(signingCert.getSubjectDN())) {
                        try {
                            x509Certificate.verify(signingCert.getPublicKey());
                        }
                        catch (GeneralSecurityException ex2) {
                            continue;
                        }
                        iterator.remove();
                        list.add(signingCert);
                        continue outer;
                    }
                }
                // Running out of signers is accepted once a trusted certificate has been added;
                // the chain then ends there.
                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                }
                return list;
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + list);
    }

    @Override
    public final int hashCode() {
        return this.rootFinder.hashCode();
    }
}
