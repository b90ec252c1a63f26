/*
 * Builds a trust manager from a PKCS12 key store read from a stream. Every client-chain check,
 * server-chain check and accepted-issuer request is forwarded to the platform's default X509 trust
 * manager, initialised with that store. All loading happens in the constructor, so a bad stream or
 * password throws before any instance exists.
 */
package com.mivetro.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates of the PKCS12 key store read from the given stream (R.raw.trust) and
 * opened with the given password. The stream is closed once read.
 */
public class CertTrustManager implements X509TrustManager {
    private final X509TrustManager trustManager;

    public CertTrustManager(InputStream keyStoreStream, String password) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try {
            // A null password throws NullPointerException here, and the finally block still closes
            // the stream.
            keyStore.load(keyStoreStream, password.toCharArray());
        } finally {
            // Closing in finally releases the stream even when loading fails on a wrong password
            // or on data that is not PKCS12.
            keyStoreStream.close();
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        // Only the first manager the factory returns is kept, and the three overrides below
        // delegate to it.
        trustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }
}
