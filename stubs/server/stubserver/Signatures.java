package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Checks the shop API's request signature the way the native library's stand-in
 * ({@code stubs/native}) makes it: the parameters sorted by name as {@code k=v&...}, then
 * {@code &key=} and the named secret that the build made, digested (MD5, SHA-1, SHA-256 or
 * SHA-512, told apart by length). A {@code sign} is made over URL-encoded values (any of the
 * sign keys), a {@code token} over the plain values with the token key.
 */
public final class Signatures {
    static final String[] SIGN_KEYS = {"sign_key_2", "sign_key_3"};
    static final String TOKEN_KEY = "token_key";

    private Signatures() {
    }

    /** True when the request carries a sign or token that fits its other parameters. */
    public static boolean valid(StubRequest request) {
        Map<String, String> params = new TreeMap<>(request.params());
        String sign = params.remove("sign");
        if (sign != null) {
            Map<String, String> encoded = new TreeMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                encoded.put(e.getKey(), encode(e.getValue()));
            }
            for (String key : SIGN_KEYS) {
                if (sign.equalsIgnoreCase(digest(encoded, key, sign.length()))) {
                    return true;
                }
            }
            return false;
        }
        String token = params.remove("token");
        return token != null && token.equalsIgnoreCase(digest(params, TOKEN_KEY, token.length()));
    }

    /** The digest of sorted {@code params} with the named secret, of the given hex length. */
    public static String digest(Map<String, String> params, String keyName, int hexLength) {
        String algorithm = hexLength == 40 ? "SHA-1" : hexLength == 64 ? "SHA-256"
                : hexLength == 128 ? "SHA-512" : "MD5";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(new String(StubData.file("keys/" + keyName), StandardCharsets.UTF_8).trim());
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's encoding of a signed value (RequestHelper.encodeParams). */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
