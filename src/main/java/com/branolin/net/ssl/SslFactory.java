/*
 * Builds TLS settings for two-way authentication. The client's certificate and private key come
 * from a PKCS12 stream, and one PEM certificate becomes the fallback trust anchor for
 * FallbackTrustManager. createSslSettings loads both stores, wraps them in key and trust managers,
 * and initializes a TLS SSLContext. It returns the context's socket factory together with that
 * same trust manager in SslSettings. The lazily created singleton has no fields of its own.
 */
package com.branolin.net.ssl;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builder for the SSLSocketFactory class.
 */
public class SslFactory {

    private static SslFactory instance = null;

    private SslFactory() {}

    public static SslFactory getInstance() {
        if (instance == null) {
            instance = new SslFactory();
        }
        return instance;
    }

    /**
     * Read the SSL client certificate and key from the PKCS12 InputStream.
     *
     * @param jksStream
     *            The PKCS12 InputStream from which the SSL certificate and key are read from.
     * @param pass
     *            The PKCS12 keystore password
     * @return The loaded SSL settings.
     * @throws Exception
     */
    public SslSettings createSslSettings(final InputStream jksStream, final String pass, String pemcertificate)
            throws Exception {
        // The same password opens the PKCS12 file and, on the next lines, its private keys, so
        // every key must share it.
        final KeyStore keyStore = loadPkcs12KeyStore(jksStream, pass);
        final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("");
        keyManagerFactory.init(keyStore, pass.toCharArray());
        final KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
        final KeyStore certificateStore = loadCertificateKeyStore(pemcertificate);
        // Exactly one trust manager is installed, and the same instance is returned in
        // sslSettings.
        final TrustManager[] trustManagers = {new FallbackTrustManager(certificateStore)};
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the provider choose its default source.
        sslContext.init(keyManagers, trustManagers, null);
        final SslSettings sslSettings = new SslSettings();
        sslSettings.socketFactory = sslContext.getSocketFactory();
        sslSettings.trustManager = (X509TrustManager) trustManagers[0];
        return sslSettings;
    }


    /**
     * Decodes the PEM text to certificate bytes and parses one X.509 certificate. It stores that
     * certificate as a trusted entry, aliased by its subject name, in a new in-memory KeyStore of
     * the platform default type.
     */
    private KeyStore loadCertificateKeyStore(String pemstring) throws Exception {
        byte[] certBytes = readPemBytes(new ByteArrayInputStream(pemstring.getBytes()));

        InputStream bis = new ByteArrayInputStream(certBytes);
        CertificateFactory cFactory = CertificateFactory.getInstance("");
        X509Certificate cert = (X509Certificate) cFactory.generateCertificate(bis);
        String certAlias = cert.getSubjectX500Principal().getName();

        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty store; setting an entry on a store that was never loaded
        // throws.
        keystore.load(null);
        keystore.setCertificateEntry(certAlias, cert);
        return keystore;
    }

    /**
     * Load the client certificate for 2-way SSL client/server authentication.
     *
     * @param jksStream
     * @param pass
     * @return The new loaded KeyStore
     * @throws Exception
     */
    private KeyStore loadPkcs12KeyStore(final InputStream jksStream, final String pass) throws Exception {
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // pass must be non-null because toCharArray runs first, and a wrong password makes load
        // throw.
        keyStore.load(jksStream, pass.toCharArray());
        return keyStore;
    }


    /**
     * Drops lines starting with "--" (the BEGIN and END markers), joins the rest without newlines
     * and base64-decodes them with default flags. A three-line PEM therefore keeps only its middle
     * line.
     */
    byte[] readPemBytes(InputStream in) throws IOException{
        BufferedReader DataInputStream;
        DataInputStream=null;
        try{
            String line;
            StringBuilder certificateString = new StringBuilder();
            DataInputStream = new BufferedReader(new InputStreamReader(in));
            while ((line = DataInputStream.readLine()) != null)
            {
                if (!(line.startsWith("--"))){
                    certificateString.append(line);
                }
            }

            return Base64.decode(certificateString.toString(), 0);
        }
        finally {
            // Closing the reader also closes the wrapped stream.
            if (DataInputStream!=null) {
                DataInputStream.close();
            }
        }
    }

    /**
     * The SSL settings class, to encapsulate the SSLSocketFactory and certificate.
     */
    public static class SslSettings {

        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;

    }
}
