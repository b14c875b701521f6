/*
 * Trust manager that first lets a manager built from the platform's default store check a server
 * chain. Only if that check rejects the chain does it validate the chain again against the
 * KeyStore passed in. The fallback reorders the presented certificates from leaf to root, builds a
 * certificate path and runs PKIX validation against that KeyStore with revocation checking off.
 * Any failure in the fallback rethrows the first CertificateException.
 */
package com.branolin.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FallbackTrustManager implements X509TrustManager {

    private final X509TrustManager systemTrustManager;
    /**
     * Trust anchors for the fallback. PKIXParameters rejects a store with no trusted certificate
     * entries, and that case ends as the original exception.
     */
    private final KeyStore keyStore;

    public FallbackTrustManager(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.keyStore = keyStore;

        final TrustManagerFactory factory = TrustManagerFactory.getInstance("");
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        this.systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain,
            final String authType) throws CertificateException {
        // do nothing
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain,
            final String authType) throws CertificateException {

        try {
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            try {
                final X509Certificate[] orderedChain = buildChain(chain);
                final CertPathValidator validator = CertPathValidator.getInstance("");
                final CertPath path = CertificateFactory.getInstance("")
                        .generateCertPath(Arrays.asList(orderedChain));

                final PKIXParameters params = new PKIXParameters(keyStore);
                params.setRevocationEnabled(false);
                validator.validate(path, params);
            } catch (Exception ignored) {
                // Rethrows the default check's exception, not the fallback's, so callers always
                // see the first reason.
                throw e;
            }
        }
    }

    /**
     * Fills the array from the end: the root goes in the last slot, then each child issued under
     * the previous subject fills the slot before it. Example: [leaf, root, intermediate] becomes
     * [leaf, intermediate, root], and [leaf, intermediate] with no root present treats
     * intermediate as the top. Unfilled leading slots stay null, and the loop stops at slot 0 even
     * if the names form a cycle.
     */
    private X509Certificate[] buildChain(final X509Certificate[] chain) {
        final X509Certificate[] orderedChain = new X509Certificate[chain.length];
        final List<X509Certificate> certs = Arrays.asList(chain);

        int orderedIndex = chain.length - 1;
        X509Certificate child = findRootCertificate(certs);
        orderedChain[orderedIndex] = child;
        while ((child = findChildCertificate(child, certs)) != null
                && orderedIndex > 0) {
            orderedChain[--orderedIndex] = child;
        }

        return orderedChain;
    }

    /**
     * Top of the chain as presented: the first certificate whose issuer is absent from the list or
     * is itself. Returns null if none qualifies.
     */
    private X509Certificate findRootCertificate(List<X509Certificate> certs) {
        X509Certificate rootCert = null;

        for (X509Certificate cert : certs) {
            final X509Certificate parent = findIssuerCertificate(cert, certs);
            if (parent == null || parent.equals(cert)) {
                rootCert = cert;
                break;
            }
        }

        return rootCert;
    }

    /**
     * Matches by distinguished name only. parent itself is skipped so a self-signed certificate is
     * not counted as its own child.
     */
    private X509Certificate findChildCertificate(final X509Certificate parent,
            final List<X509Certificate> certs) {
        X509Certificate childCert = null;

        for (X509Certificate cert : certs) {
            final Principal parentDn = parent.getSubjectDN();
            final Principal issuerDn = cert.getIssuerDN();
            if (issuerDn.equals(parentDn) && !cert.equals(parent)) {
                childCert = cert;
                break;
            }
        }

        return childCert;
    }

    private X509Certificate findIssuerCertificate(final X509Certificate child,
            final List<X509Certificate> certs) {
        X509Certificate issuerCert = null;

        for (X509Certificate cert : certs) {
            final Principal childIssuer = child.getIssuerDN();
            final Principal certSubject = cert.getSubjectDN();
            if (certSubject.equals(childIssuer)) {
                issuerCert = cert;
                break;
            }
        }

        return issuerCert;
    }
}
