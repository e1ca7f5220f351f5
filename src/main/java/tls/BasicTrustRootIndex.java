/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be looked up.
 * A match is then confirmed by verifying the certificate's signature against each candidate's
 * public key. Equality and hashing follow the index contents.
 */
package tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Several CAs may share one subject name; insertion order is kept, so lookup tries them in the
     * order they were passed in.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesByPrincipal
            = new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal principal = caCert.getSubjectX500Principal();

            Set<X509Certificate> set = certificatesByPrincipal.get(principal);
            if (set == null) {
                set = new LinkedHashSet<X509Certificate>(1);
                certificatesByPrincipal.put(principal, set);
            }
            set.add(caCert);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        // No CA with this exact issuer name means the certificate was not directly issued by an
        // indexed CA.
        Set<X509Certificate> certificates = certificatesByPrincipal.get(issuer);
        if (certificates == null) {
            return null;
        }

        // We've got a candidate set of matching CA certificates. Select the first that issued this
        // certificate.
        for (X509Certificate candidate : certificates) {
            PublicKey publicKey = candidate.getPublicKey();
            // Any verification failure, not only a bad signature, moves on to the next candidate;
            // null is returned if none verifies.
            try {
                cert.verify(publicKey);
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof BasicTrustRootIndex
                && ((BasicTrustRootIndex) other).certificatesByPrincipal
                .equals(this.certificatesByPrincipal);
    }

    @Override
    public int hashCode() {
        return certificatesByPrincipal.hashCode();
    }
}
