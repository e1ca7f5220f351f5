package tls;

import platform.Platform;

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
        // The current platform chooses the concrete cleaner built for this trust manager.
        return Platform.get().buildCertificateChainCleaner(trustManager);
    }

    /**
     * Returns a cleaned up copy of {@code chain}. This method throws if the certificates in {@code
     * chain} are not trusted.
     */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
