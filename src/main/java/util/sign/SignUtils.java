package util.sign;

import java.util.Map;

import cn.albevex.framework.jnibridge.JCC;

/**
 * Request signatures, made by the native library with one of its named keys: keyType picks the
 * key ("sign_key_" + keyType), type the digest algorithm (JCC.Algorithm1..4).
 */
public class SignUtils {

    public static String getSign(Map<String, Object> params, int keyType, int type) {
        // For example, keyType 2 uses the key named "sign_key_2".
        return JCC.genToken(params, "sign_key_" + keyType, type);
    }

    public static String sign(Map<String, Object> params, int keyType, int type) {
        // Same result as getSign.
        return getSign(params, keyType, type);
    }
}
