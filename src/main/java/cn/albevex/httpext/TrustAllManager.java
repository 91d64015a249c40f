/*
 * Sets a process-wide default HTTPS socket factory whose trust decisions go to the platform's
 * default X509 trust manager. installTrustAll builds one shared TrustManager array holding an
 * instance of this class and initialises a TLS SSLContext with it. It then sets the default
 * factory on HttpsURLConnection, which affects connections created after the call. Each check
 * method looks up the platform trust manager again through TrustManagerFactory, so certificate
 * chains are accepted or rejected as the platform itself would decide.
 */
package cn.albevex.httpext;


import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 此类使用系统默认的https证书校验
 * 此类弃用
 */
@Deprecated
public class TrustAllManager implements X509TrustManager {

    /**
     * Shared empty result returned when the platform trust manager cannot be obtained.
     */
    private static final X509Certificate[] emptyCertificates = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    /**
     * Returns the first X509TrustManager the default factory offers. Algorithm or key store
     * failures are rewrapped as CertificateException, the checked type the trust-manager interface
     * declares.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw a checked exception, so a failed lookup yields an empty
        // issuer array instead.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return emptyCertificates;
        }
    }


    public static void installTrustAll() {
        // Built on the first call and reused by later calls.
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new TrustAllManager()};
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered. The new SecureRandom
            // supplies handshake randomness.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
