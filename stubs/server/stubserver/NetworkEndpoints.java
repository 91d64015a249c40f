package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The network area's endpoints of the stand-in server: the shop API's start-up data (init and
 * the user's base info) and the passport's core, which
 * decrypts every passport request and encrypts its answer the way the native library's stand-in
 * does, with the keys the build made: the AES key exchange ({@code getKey}, RSA) and the login
 * check; the other passport operations are the account area's ({@link AccountEndpoints#passport}).
 */
final class NetworkEndpoints {
    static final String API = "xapi.mallsite.example";
    static final String PASSPORT = "passport.appsite.example";
    /** The passport's answer to a token that no longer logs anyone in. */
    static final int LOGIN_EXPIRED = 1022038;
    static final int AES_KEY_EXPIRED = 1022016;
    static final long KEY_SECONDS = 3600;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The AES keys handed out, newest first, with their expiry (server seconds). */
    private static final Map<String, Long> aesKeys = new LinkedHashMap<>();

    private NetworkEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(API, "/api/v1/init/getInit", NetworkEndpoints::init);
        r.signed(API, "/api/v1/user/baseUserInfo", NetworkEndpoints::baseUserInfo);
        r.open(PASSPORT, "/appindex/register", NetworkEndpoints::passportRegister);
        r.open(PASSPORT, "/appindex/index", NetworkEndpoints::passportIndex);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- shop API

    private static Object init(StubRequest request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", StubData.area("network").get("schemas"));
        data.put("timestamp", now());
        return Envelope.ok(data);
    }

    private static Object baseUserInfo(StubRequest request) {
        String uid = AccountEndpoints.uidOfToken(request.param("app_auth_token"));
        if (uid == null || !uid.equals(request.param("uid"))) {
            return Envelope.fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        JsonObject user = AccountEndpoints.user(uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        for (String field : new String[]{"username", "pid", "icode", "avatar"}) {
            data.put(field, user.has(field) ? user.get(field).getAsString() : "");
        }
        data.put("phone", user.has("cellphone") ? user.get("cellphone").getAsString() : "");
        data.put("is_distribution_user", user.has("is_distribution_user") ? user.get("is_distribution_user").getAsInt() : 0);
        return Envelope.ok(data);
    }

    // ---------------------------------------------------------------- passport

    /** getKey: an RSA request signed with the app's key; answers a new AES key, RSA-signed. */
    private static synchronized Object passportRegister(StubRequest request) throws Exception {
        JsonObject p = new JsonParser().parse(new String(
                rsa("preg_public_key", Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(request.body())),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (!p.has("operation") || !"getKey".equals(p.get("operation").getAsString())) {
            return answer("0", AccountEndpoints.fail(1022001, "unknown operation"), null);
        }
        String key = randomHex(16);
        long expire = now() + KEY_SECONDS;
        Map<String, Long> keys = new LinkedHashMap<>();
        keys.put(key, expire);
        keys.putAll(aesKeys);
        aesKeys.clear();
        aesKeys.putAll(keys);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key);
        data.put("expire", expire);
        byte[] signed = rsa("passport_private_key", Cipher.ENCRYPT_MODE, GSON.toJson(AccountEndpoints.ok(data)).getBytes(StandardCharsets.UTF_8));
        return answer("1", null, Base64.getEncoder().encodeToString(signed));
    }

    /** Every other operation: the body is AES-encrypted with a key that getKey handed out. */
    private static synchronized Object passportIndex(StubRequest request) throws Exception {
        byte[] body = Base64.getMimeDecoder().decode(request.body());
        for (Map.Entry<String, Long> key : aesKeys.entrySet()) {
            JsonObject json;
            try {
                json = new JsonParser().parse(new String(aes(key.getKey(), Cipher.DECRYPT_MODE, body),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception wrongKey) {
                continue;
            }
            if (key.getValue() < now()) {
                return answer("0", AccountEndpoints.fail(AES_KEY_EXPIRED, "密钥已过期"), null);
            }
            Map<String, String> p = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            Map<String, Object> plain = "checkLoginStatus".equals(p.get("operation"))
                    ? checkLoginStatus(p) : AccountEndpoints.passport(p);
            if (plain == null) {
                plain = AccountEndpoints.fail(1022001, "unknown operation");
            }
            byte[] sealed = aes(key.getKey(), Cipher.ENCRYPT_MODE, GSON.toJson(plain).getBytes(StandardCharsets.UTF_8));
            return answer("2", null, Base64.getEncoder().encodeToString(sealed));
        }
        // No key handed out opens the request: the app must fetch a new one.
        return answer("0", AccountEndpoints.fail(AES_KEY_EXPIRED, "密钥已过期"), null);
    }

    private static Map<String, Object> checkLoginStatus(Map<String, String> p) {
        String token = p.get("app_auth_token");
        if (AccountEndpoints.uidOfToken(token) == null) {
            return AccountEndpoints.fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_auth_token", token);
        return AccountEndpoints.ok(data);
    }

    /** The passport's envelope: response_type 0 (plain JSON), 1 (RSA) or 2 (AES) and its data. */
    private static Object answer(String type, Map<String, Object> plain, String sealed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("response_type", type);
        data.put("response_data", plain != null ? GSON.toJson(plain) : sealed);
        return Envelope.ok(data);
    }

    // ---------------------------------------------------------------- crypto, as stubs/native does it

    /** PKCS#1 v1.5 in key-sized blocks with the named key of target/stubs/keys. */
    static byte[] rsa(String keyName, int mode, byte[] data) throws Exception {
        String pem = new String(StubData.file("keys/" + keyName + ".pem"), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        KeyFactory factory = KeyFactory.getInstance("RSA", "SunRsaSign");
        java.security.Key key = pem.contains("PRIVATE")
                ? factory.generatePrivate(new PKCS8EncodedKeySpec(der))
                : factory.generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        cipher.init(mode, key);
        int size = ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? size - 11 : size;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }

    /** AES-256-CBC with the SHA-256 of the key text, the IV before the cipher text. */
    static byte[] aes(String keyText, int mode, byte[] data) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[16 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(sealed, 0, out, 16, sealed.length);
            return out;
        }
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
