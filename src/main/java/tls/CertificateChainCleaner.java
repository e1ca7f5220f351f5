package tls;

import okhttp3.internal.platform.Platform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Turns a peer's certificate chain into an ordered chain ending at a trusted certificate, or
 * rejects it.
 */
public abstract class CertificateChainCleaner {

    /**
     * Returns a cleaner that uses {@code trustManager}'s root certificates to cleanup certificate
     * chains.
     */
    public static CertificateChainCleaner fromTrustManager(X509TrustManager trustManager) {
        // The current platform builds the index of this trust manager's root certificates.
        return new BasicCertificateChainCleaner(Platform.get().buildTrustRootIndex(trustManager));
    }

    /**
     * Returns a cleaned up copy of {@code chain}. This method throws if the certificates in {@code
     * chain} are not trusted.
     */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
