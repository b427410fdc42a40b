/*
 * Checks a server hostname against the subject alternative names of the peer's first certificate.
 * verify pulls that certificate from the session and passes it to matchesCertificate.
 * matchesCertificate compares IP literals with the IP entries and DNS names with the DNS entries,
 * allowing one wildcard in the leftmost label. getSubjectAltNames extracts the entries of one type
 * and returns an empty list when the extension is missing or fails to parse. getAllNames
 * concatenates the IP entries followed by the DNS entries.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    // Type 7 holds IP address names, type 2 holds DNS names.
    public static ArrayList getAllNames(X509Certificate cert) {
        List<String> subjectAltNames = getSubjectAltNames(cert, 7);
        List<String> dnsNames = getSubjectAltNames(cert, 2);
        ArrayList<String> hybridNames =
            new ArrayList(subjectAltNames.size() + dnsNames.size());
        hybridNames.addAll(subjectAltNames);
        hybridNames.addAll(dnsNames);
        return hybridNames;
    }

    /**
     * Skips null entries, entries with fewer than two elements, entries of another type and
     * entries whose value is null, so the result may be empty but is never null.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList<String> ans = new ArrayList();

        try {
            Collection<List<?>> subjectAlternativeNames =
                certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            Iterator altNames = subjectAlternativeNames.iterator();

            while (true) {
                List<?> altName;
                do {
                    do {
                        do {
                            if (!altNames.hasNext()) {
                                return ans;
                            }

                            altName = (List) altNames.next();
                        } while (altName == null);
                    } while (altName.size() < 2);
                } while (altName.get(0) == null || ((Integer) altName.get(0)).intValue() != type);

                String altNameUnwrapped = (String) altName.get(1);
                if (altNameUnwrapped != null) {
                    ans.add(altNameUnwrapped);
                }
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        try {
            return matchesCertificate(hostname,
                                      (X509Certificate) sslSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static boolean matchesCertificate(String hostname, X509Certificate cert) {
        // IP literals are compared as plain strings ignoring case, so two different spellings of
        // the same address do not match.
        if (okhttp3.internal.Util.verifyAsIpAddress(hostname)) {
            List<String> subjectAltNames = getSubjectAltNames(cert, 7);
            int subjectAltNamesSize = subjectAltNames.size();

            for (int i = 0; i < subjectAltNamesSize; ++i) {
                if (hostname.equalsIgnoreCase(subjectAltNames.get(i))) {
                    return true;
                }
            }

            return false;
        } else {
            hostname = hostname.toLowerCase(Locale.US);
            Iterator dnsNames = getSubjectAltNames(cert, 2).iterator();

            boolean matched;
            do {
                if (!dnsNames.hasNext()) {
                    return false;
                }

                String pattern = (String) dnsNames.next();
                matched = false;
                // Hostnames or patterns that are empty, start with a dot or end with two dots
                // never match.
                if (!hostname.isEmpty() && !hostname.startsWith(".") && !hostname.endsWith("..")
                    && pattern != null && !pattern.isEmpty() && !pattern.startsWith(".")
                    && !pattern.endsWith("..")) {
                    // Both names are compared in absolute form, ending with a dot.
                    String absoluteHostname = hostname.endsWith(".") ? hostname : hostname.concat(".");
                    if (!pattern.endsWith(".")) {
                        pattern = pattern.concat(".");
                    }

                    String altNameLower = pattern.toLowerCase(Locale.US);
                    // Example: pattern "*.example.com" becomes "*.example.com." with suffix
                    // ".example.com.". "a.example.com." ends with that suffix and leaves no dot
                    // before index 1, so it matches. In "a.b.example.com." there is a dot at index
                    // 1 before the suffix, so it fails. The length check rejects "example.com."
                    // outright, and indexOf(42, 1) rejects any further '*'.
                    if (!altNameLower.contains("*")) {
                        matched = absoluteHostname.equals(altNameLower);
                    } else if (altNameLower.startsWith("*.") &&
                               altNameLower.indexOf(42, 1) == -1 &&
                               absoluteHostname.length() >= altNameLower.length() &&
                               !"*.".equals(altNameLower)) {
                        // A wildcard covers only the leftmost label.
                        String suffix = altNameLower.substring(1);
                        if (absoluteHostname.endsWith(suffix)) {
                            int suffixStartIndexInHostname =
                                absoluteHostname.length() - suffix.length();
                            matched = suffixStartIndexInHostname <= 0 ||
                                      absoluteHostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1;
                        }
                    }
                }
            } while (!matched);

        return true;
        }
    }
}
