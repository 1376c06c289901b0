/*
 * Turns a certificate stream into an SSLContext whose trust store holds only those certificates,
 * so connections made with it accept servers whose chain leads to one of them. One eagerly built
 * instance serves all callers and keeps no state between calls.
 */
package com.dorrorel.dinner_distribution.https;

import com.dorrorel.dinner_distribution.tools.DebugLog;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds a TLS context that trusts the X.509 certificates read from the given stream (PEM or
 * DER). Throws when the stream holds no certificate, so callers fall back to a plain client.
 */
public class SslContextFactory {
    private static SslContextFactory instance = new SslContextFactory();

    private SslContextFactory() {
    }

    public static SslContextFactory getInstance() {
        return instance;
    }

    /**
     * address is only logged. The stream is closed in the finally block on success and on failure
     * alike, so the caller must not read it again.
     */
    public SSLContext createContext(String address, InputStream certificate) throws Exception {
        DebugLog.logEvent("ssl context for " + address);
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certificates = factory.generateCertificates(certificate);
            if (certificates.isEmpty()) {
                throw new IllegalArgumentException("no certificate");
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store; entries cannot be added to a store that
            // was never loaded.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificates) {
                // The aliases cert0, cert1 and so on keep each certificate as its own entry; a
                // repeated alias would overwrite the earlier one.
                keyStore.setCertificateEntry("cert" + index++, cert);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagerFactory.getTrustManagers(), null);
            return context;
        } finally {
            certificate.close();
        }
    }
}
