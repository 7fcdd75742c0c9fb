package unnamed;

import java.security.cert.Certificate;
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

/**
 * Verifies the hostname of SSL certificates against the hostname or IP address of an HTTPS request.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    @Override public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first certificate in the peer chain is checked. A session without peer
            // certificates counts as a mismatch.
            X509Certificate certificate = (X509Certificate) certificates[0];
            return matchesHostname(host, certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Returns {@code true} if {@code certificate} matches {@code hostname}.
     */
    public static boolean matchesHostname(String hostname, X509Certificate certificate) {
        // If the hostname matches HostPatterns.r, only SAN type 7 (iPAddress) entries are
        // compared, exactly and without wildcards. Any other hostname is compared against SAN type
        // 2 (dNSName) entries.
        boolean address = HostPatterns.r.matcher(hostname).matches();

        boolean result = false;
        if (address) {
            for (String altName : (List<String>) getSubjectAltNamesOfType(certificate, 7)) {
                if (hostname.equalsIgnoreCase(altName)) {
                    result = true;
                    break;
                }
            }
        } else {
            String lowerHostname = hostname.toLowerCase(Locale.US);
            for (String pattern : (List<String>) getSubjectAltNamesOfType(certificate, 2)) {
                // This test does not depend on the pattern. An invalid hostname therefore skips
                // every pattern and the result is false.
                if (lowerHostname == null || lowerHostname.length() == 0
                    || lowerHostname.startsWith(".") || lowerHostname.endsWith("..")) {
                  // Invalid domain name
                  continue;
                }
                if (pattern == null || pattern.length() == 0
                    || pattern.startsWith(".") || pattern.endsWith("..")) {
                  // Invalid pattern/domain name
                  continue;
                }

                // Make sure both name and pattern end with a '.'.
                String name = lowerHostname;
                // Adding a trailing dot to both name and pattern makes "example.com" and
                // "example.com." compare equal.
                if (!name.endsWith(".")) {
                  name += '.';
                }
                if (!pattern.endsWith(".")) {
                  pattern += '.';
                }
                pattern = pattern.toLowerCase(Locale.US);
                // name and pattern are now in lower case -- domain names are case-insensitive.

                if (!pattern.contains("*")) {
                  // Not a wildcard pattern -- name and pattern must match exactly.
                  if (name.equals(pattern)) {
                    result = true;
                    break;
                  }
                  continue;
                }
                // Wildcard pattern

                // WILDCARD PATTERN RULES:
                // 1. Asterisk (*) is only permitted in the left-most domain name label and must be the
                //    only character in that label (i.e., must match the whole left-most label).
                //    For example, *.example.com is permitted, while *a.example.com, a*.example.com,
                //    a*b.example.com, a.*.example.com are not permitted.
                // 2. Asterisk (*) cannot match across domain name labels.
                //    For example, *.example.com matches test.example.com but does not match
                //    sub.test.example.com.
                // 3. Wildcard patterns for single-label domain names are not permitted.

                if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
                  // Asterisk (*) is only permitted in the left-most domain name label and must be the only
                  // character in that label
                  continue;
                }

                // The name must be at least as long as the pattern because the asterisk has to match
                // the entire left-most label.
                if (name.length() < pattern.length()) {
                  // name too short
                  continue;
                }

                // Rejects a bare "*." pattern, which would otherwise match any single-label name.
                if ("*.".equals(pattern)) {
                  // Wildcard pattern for single-label domain name -- not permitted.
                  continue;
                }

                // name must end with the region of pattern following the asterisk.
                String suffix = pattern.substring(1);
                if (!name.endsWith(suffix)) {
                  // name does not end with the suffix
                  continue;
                }

                // Check that asterisk did not match across domain name labels.
                int suffixStartIndexInName = name.length() - suffix.length();
                // Any dot before the suffix means the asterisk spans labels. For
                // "sub.test.example.com." and suffix ".example.com.", the suffix starts at 8 and a
                // dot sits at 3, so the name is rejected. For "test.example.com." the suffix
                // starts at 4 with no dot before it, so the name is accepted.
                if (suffixStartIndexInName > 0
                    && name.lastIndexOf('.', suffixStartIndexInName - 1) != -1) {
                  // Asterisk is matching across domain name labels -- not permitted.
                  continue;
                }

                // name matches pattern
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a list of the certificate's subject alternative IP addresses and DNS names.
     */
    public static ArrayList getSubjectAltNames(X509Certificate certificate) {
        List altIpNames = getSubjectAltNamesOfType(certificate, 7);
        List altDnsNames = getSubjectAltNamesOfType(certificate, 2);
        int size = altDnsNames.size() + altIpNames.size();
        ArrayList masterList = new ArrayList(size);
        // IP entries come before DNS entries in the combined list.
        masterList.addAll(altIpNames);
        masterList.addAll(altDnsNames);
        return masterList;
    }

    /**
     * Returns a list of the subjectAltNames with requested SAN type.  Returns an empty list if a
     * parsing error is encountered.
     */
    public static List getSubjectAltNamesOfType(X509Certificate certificate, int subjectAltNameType) {
        // Each SAN entry is a list of an Integer type and a value; for types 2 and 7 the value is
        // a String. A certificate that cannot be parsed yields no names and so never matches.
        List result = new ArrayList();
        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            // The returned empty list is immutable, so callers must not add to it.
            if (subjectAltNames == null) return Collections.emptyList();
            for (Iterator i = subjectAltNames.iterator(); i.hasNext(); ) {
                List altName = (List) i.next();
                if (altName == null || altName.size() < 2) continue;
                Integer altNameType = (Integer) altName.get(0);
                if (altNameType == null || altNameType.intValue() != subjectAltNameType) continue;
                String altNameSuffix = (String) altName.get(1);
                if (altNameSuffix != null) result.add(altNameSuffix);
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }
}
