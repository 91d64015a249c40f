/*
 * Static helpers that hand app-level data to native code: the application Context, an asset's
 * bytes, the first signing certificate and its public key, the debuggable flag, and manifest
 * meta-data strings. Every method reads the Context stored by JCC, so JCC.init or
 * JCC.setAppContext must run first. Before that, each method returns null, false or an empty
 * string. Failures are printed and turned into a null or empty result rather than thrown.
 */
package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

//C Call Java
public class CCJ {
    public static Context getContext() {
        return JCC.getAppContext();
    }
    /**
     * Returns the whole content of the asset monalisa.jpg, or null when the Context is unset or
     * the asset cannot be read.
     */
    public static byte[] getMonalisa() {
        byte[] b = readAssetsFile("monalisa.jpg");
        return b;
    }

    /**
     * Returns the bytes of the first signature in the package's signing info, or null when the
     * Context is unset or the package lookup fails.
     */
    public static byte[] getSign() {
        byte[] b = null;
        Context c = JCC.getAppContext();
        if (c != null) {
            try {
                PackageInfo p = c.getPackageManager().getPackageInfo(c.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                // Only the first entry is used, so any further signers are ignored.
                Signature sign = p.signatures[0];
                if (sign != null) {
                    b = sign.toByteArray();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Parses the bytes from getSign as an X.509 certificate and returns the encoded form of its
     * public key; null when no signature is available or parsing fails.
     */
    public static byte[] getPublicKey() {
        PublicKey publicKey = null;
        byte[] encoded = null;
        byte[] signBuff = getSign();
        if (signBuff == null) {
            return null;
        }
        try {
            InputStream is = new ByteArrayInputStream(signBuff);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
            publicKey = cert.getPublicKey();
            encoded = publicKey.getEncoded();

        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return encoded;
    }
    public static boolean isDebugable() {
        Context context = JCC.getAppContext();
        if (context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            // Masking out the other flag bits leaves a plain true or false for whether the
            // manifest marks the app debuggable.
            return (info.flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return false;
    }

    /**
     * Returns the string stored under key in the application's manifest meta-data, or an empty
     * string when the Context is unset, there is no meta-data, the key is absent or not a string,
     * or the package lookup fails.
     */
    public static String getManifestMeta(String key) {
        Context context = JCC.getAppContext();
        String meta = "";
        if (context == null) {
            return meta;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = (appInfo.metaData != null) ? appInfo.metaData.getString(key) : null;
            meta = (value != null) ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * Sizes the buffer from available() and fills it through repeated reads, because one read may
     * return fewer bytes than requested.
     */
    private static byte[] readAssetsFile(String fullfilename) {
        Context context = JCC.getAppContext();
        if (context == null) return null;

        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        byte[] bs = null;
        try {
            is = am.open(fullfilename);
            bs = new byte[is.available()];
            int readlen = 0;
            int len;
            // Each read targets the unfilled tail; e.g. with a 100-byte buffer and 60 bytes read
            // so far, the next call asks for offset 60 and length 40.
            while ((len = is.read(bs, readlen, bs.length - readlen)) != -1) {
                if (readlen >= bs.length)
                    break;
                readlen += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error discards partial data, so callers get null instead of truncated bytes.
            bs = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // close failure is ignored
            }
        }
        return bs;
    }
}
