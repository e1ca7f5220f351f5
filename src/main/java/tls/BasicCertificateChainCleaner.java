package tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.TrustRootIndex;

/** A certificate chain cleaner that uses trusted CA certificates to cleanup a certificate chain. */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {

    private final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * Returns true if {@code toVerify} was signed by {@code signingCert}'s public key.
     */
    private boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The cheap name comparison runs first, so only a matching issuer and subject pair pays
        // for signature verification.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }

        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // This works on a copy, so the caller's list is left untouched. The first entry is the
        // leaf and always starts the cleaned chain. An empty chain throws NoSuchElementException
        // here.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> clean = new ArrayList<>();
        clean.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // Each pass adds at most one certificate, so a chain needing more than 9 links ends in the
        // "too long" error below.
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) clean.get(clean.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
            // the end of the chain unless that certificate is redundant.
            X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // If the leaf alone is already the trusted certificate, it is not listed twice.
                if (clean.size() > 1 || !toVerify.equals(trustedCert)) {
                    clean.add(trustedCert);
                }

                if (isSignedBy(trustedCert, trustedCert)) {
                    return clean; // The self-signed cert is a root CA. We're done.
                }

                // The trusted certificate is not self-signed, so the walk continues toward a root,
                // remembering that the chain is already anchored.
                foundTrustedCertificate = true;
                continue;
            }

            // Search for a certificate in the chain that signed this cert. This means that the next
            // certificate in the chain is the [CA] certificate.
            boolean foundCertInChain = false;
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (isSignedBy(toVerify, signingCert)) {
                    // A used certificate is removed so it can never be matched again, which also
                    // stops cycles in the chain.
                    i.remove();
                    clean.add(signingCert);
                    foundCertInChain = true;
                    break;
                }
            }

            if (foundCertInChain) {
                continue;
            }

            // We've reached the end of the chain provided by the server. If any cert in the chain
            // is trusted, we're done.
            if (!foundTrustedCertificate) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }

            return clean;
        }

        // If we ended up here, that means the chain was longer than the max length.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + clean);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof BasicCertificateChainCleaner
                && ((BasicCertificateChainCleaner) other).trustRootIndex.equals(trustRootIndex);
    }

    @Override
    public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
