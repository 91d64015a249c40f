package util.sign;

import java.util.Map;

import cn.albevex.framework.jnibridge.JCC;

/**
 * The token of requests that carry no sign, made by the native library with its token key;
 * type picks the digest algorithm (JCC.Algorithm1..4).
 */
public class TokenUtils {

    public static String getToken(Map<String, Object> params, int type) {
        // Always the one key "token_key". Only the algorithm varies.
        return JCC.genToken(params, "token_key", type);
    }
}
