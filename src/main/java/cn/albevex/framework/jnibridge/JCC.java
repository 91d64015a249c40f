/*
 * Java side of the native library "framework". It loads the library when the class loads and keeps
 * the application Context that CCJ hands back to native code. It also wraps the native token, RSA,
 * AES and key routines. init must be called first so that both the stored Context and the native
 * side are set up. genToken filters the parameter map and converts its values to strings before
 * passing it to native code, and the algorithm selector is passed through unchanged.
 */
package cn.albevex.framework.jnibridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

//Java Call C
public class JCC {
    /**
     * Holds the application-level Context, so this static field does not keep an Activity alive;
     * it stays null until setAppContext gets a non-null argument.
     */
    private static Context appContext;

    static {
        // Runs once when the class is first used; if the library cannot be found,
        // UnsatisfiedLinkError is thrown and the class fails to initialize.
        System.loadLibrary("framework");
    }

    public static void init(Context c)
    {
        // The Context is stored first, so CCJ.getContext already returns it while initNative runs.
        setAppContext(c);
        initNative(c);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context c) {
        // A null argument is ignored and any earlier Context is kept.
        if (c != null) {
            appContext = c.getApplicationContext();
        }
    }

    /**
     * The four selector constants are passed unchanged as the algorithm argument to the native
     * methods.
     */
    public static final int Algorithm1 = 0;

    public static final int Algorithm2 = 1;

    public static final int Algorithm3 = 2;

    public static final int Algorithm4 = 3;

    /**
     * @purpose 生成sign
     */
    public static String genToken(Map<String, Object> params, String key, int algorithm) {
        // temp is a HashMap, so the sorted key order is not carried into the map given to native
        // code; the sort only fixes the order in which entries are examined.
        Map<String, Object> temp = new HashMap<String, Object>();
        // 对key值进行排序
        Object[] keys = params.keySet().toArray();
        // Keys must be mutually comparable, or the sort throws ClassCastException; the cast to
        // String below also requires String keys.
        Arrays.sort(keys);
        for (Object k : keys) {
            Object v = params.get(k);
            // Null and byte[] values are dropped, other values become their String.valueOf text,
            // and values whose text is empty are dropped too. Example: {b=2, a="", c=null} yields
            // {b="2"}.
            if (v == null) {
                continue;
            }
            if (v instanceof byte[]) {
                continue;
            }
            String value = String.valueOf(v);
            // 不加到temp中
            if (value.equals("")) {
                continue;
            }
            temp.put((String) k, value);
        }
        return nativeGenToken(temp, key, algorithm);
    }

    private native static String nativeGenToken(Map<String, Object> temp, String key, int algorithm);

    public static String genTokenUrl(String url, String sha512_key) {
        // Returns an empty string without calling native code when either argument is null or
        // empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sha512_key)) {
            return "";
        }
        return nativeGenTokenUrl(url, sha512_key);
    }
    private native static String nativeGenTokenUrl(String url, String sha512_key);

    /**
     * @purpose 解密
     */
    public static native byte[] decryptByRsa(String rsaPrivateKey, int algorithm, byte[] data);

    /**
     * @purpose 加密
     */
    public static native byte[] encryptByRsa(String rsaPublicKey, int algorithm, byte[] data);

    /**
     * @purpose 加密
     */
    public static native byte[] encryptByAes(char[] key, byte[] data);

    /**
     * @purpose 解密
     */
    public static native byte[] decryptByAes(char[] key, byte[] data);


    private static native void initNative(Context c);

    /**
     * Returns whatever the native asWell method produces.
     */
    public static String getPrivate() {
        return asWell();
    }

    private native static String asWell();
}
