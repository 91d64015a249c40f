package network.rxokhttp.utils;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up of the request layer, and the User-Agent and UUID cookie that every request carries.
 */
public final class HttpsUtils {
    /**
     * Both fields stay null until their setters run. Every request reads the value that was set
     * last, since the fields are static.
     */
    private static String userAgent;
    private static String uuid;

    private HttpsUtils() {
    }

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /** The uuid cookie ("UUID=..."). */
    public static void setUuid(String uuidCookie) {
        uuid = uuidCookie;
    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * A socket factory over the system's trust store. The app passes no pinned certificates
     * ({@code certificates}) and no client key ({@code bksFile}, {@code password}).
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SSLParams params = new SSLParams();
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory fall back to the platform's default trust store.
            tmf.init((KeyStore) null);
            // If several X509 managers come back, the last one is kept.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. A null SecureRandom takes
            // the default source.
            context.init(null, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            // Any set-up failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return params;
    }
}
