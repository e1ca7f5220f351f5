/*
 * Checks a TLS peer's leaf certificate against the requested host using only subject alternative
 * names. An IP-literal host must equal an iPAddress entry; any other host must match a dNSName
 * entry, either exactly or through one leading wildcard label. verify reads the session's
 * certificates and delegates to verifyHostname, which picks the IP or DNS path. The DNS path
 * lowercases the host before calling matchHostPattern.
 */
package tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

/**
 * Hostname Verifier.
 */
public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    /**
     * General-name tags from X.509: 2 is dNSName and 7 is iPAddress.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    private OkHostnameVerifier() {}

    /**
     * IP entries come first, followed by DNS names.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> ips = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        List<String> hosts = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        List<String> list = new ArrayList<>(ips.size() + hosts.size());
        list.addAll(ips);
        list.addAll(hosts);
        return list;
    }

    /** Returns a list containing all IP addresses or hostnames in the certificate. */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            // Each entry is a two-element list holding the Integer tag and the name. A missing
            // extension or a parse error yields an empty list, so no host matches.
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                List<?> entry = (List<?>) subjectAltName;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsName(String host, X509Certificate cert) {
        // matchHostPattern lowercases only the pattern, so the host must already be lowercased
        // here.
        String lowercaseHost = host.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNamesOfType(cert, ALT_DNS_NAME);
        for (String altName : altNames) {
            if (matchHostPattern(lowercaseHost, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchIpAddress(String ipAddress, X509Certificate cert) {
        List<String> altNames = getSubjectAltNamesOfType(cert, ALT_IPA_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if {@code certificate} matches {@code hostname}.
     */
    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        return Util.canParseAsIpAddress(hostname)
                ? matchIpAddress(hostname, certificate)
                : matchDnsName(hostname, certificate);
    }

    /**
     * Returns {@code true} iff {@code hostname} matches {@code p}.
     */
    public boolean matchHostPattern(String hostname,String p) {
        if (hostname == null || hostname.length() == 0
                || hostname.startsWith(".") || hostname.endsWith("..")) {
            return false;
        }
        if (p == null || p.length() == 0
                || p.startsWith(".") || p.endsWith("..")) {
            return false;
        }
        // A trailing dot is added to both strings so that absolute and relative forms compare
        // equal, for example "example.com" and "example.com.".
        if (!hostname.endsWith(".")) {
            hostname += ".";
        }
        if (!p.endsWith(".")) {
            p += ".";
        }
        p = p.toLowerCase(Locale.US);
        if (!p.contains("*")) {
            return hostname.equals(p);
        }
        // A wildcard is allowed only as the whole first label, such as "*.example.com";
        // "a*.example.com" or a second '*' fails.
        if (!p.startsWith("*.") || p.indexOf('*', 1) != -1) {
            return false;
        }
        // This rejects the bare parent name: "example.com." is shorter than "*.example.com.".
        if (hostname.length() < p.length()) {
            return false;
        }
        if ("*.".equals(p)) {
            return false;
        }
        String suffix = p.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        // The wildcard must cover exactly one label. With suffix ".example.com.", "a.example.com."
        // matches because no dot precedes index 1, while "a.b.example.com." fails because a dot
        // sits before the suffix.
        return (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first peer certificate is checked; an SSLException from the session yields
            // false.
            return verifyHostname(hostname, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }


}
