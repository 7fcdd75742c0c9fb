/*
 * Finds the issuer of an X.509 certificate among a fixed set of candidates given at construction.
 * The constructor groups the candidates by subject name. check looks up the group whose subject
 * equals the certificate's issuer name and returns the first member whose public key verifies the
 * certificate's signature. Two stores are equal when their groupings are equal.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerStore implements CertificateChecker {
    /**
     * Keys are X500Principal subjects and values are insertion-ordered sets of certificates, so
     * check tries candidates in the order they were passed and equal certificates are kept once.
     */
    public final LinkedHashMap issuers = new LinkedHashMap();

    public CertificateIssuerStore(X509Certificate... x509CertificateArr) {
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set = (Set) this.issuers.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet<>(1);
                this.issuers.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    @Override
    public final X509Certificate check(X509Certificate x509Certificate) {
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        Set<X509Certificate> set = (Set) this.issuers.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        for (X509Certificate x509Certificate2 : set) {
            PublicKey publicKey = x509Certificate2.getPublicKey();
            try {
                // verify throws on a wrong key or a bad signature; the exception is swallowed so
                // the next candidate is tried, and null is returned when none verifies.
                x509Certificate.verify(publicKey);
                return x509Certificate2;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CertificateIssuerStore) && ((CertificateIssuerStore) obj).issuers.equals(this.issuers);
    }

    @Override
    public final int hashCode() {
        return this.issuers.hashCode();
    }
}
