package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the account servers (the app's real passport and user service cannot be had): the
 * passport operations the app sends to {@code appindex/index} (password, SMS and WeChat login,
 * the Geetest captcha of password logins and its page, the image captcha of SMS codes, phone
 * binding, account switch, web-login token and cookies, password reset), the user endpoints of the
 * shop API ({@code syncUser}, {@code checkPhoneIcode}, {@code bindIcode}),
 * the zone list and WeChat's two OAuth calls. Users, passwords, SMS codes, captchas, tokens and
 * invite codes are kept in memory, loaded from the "account" records of the sample data file.
 */
public final class AccountEndpoints {

    static final String API = "xapi.mallsite.example";

    /** Errors the passport answers with; the first two are among the app's captcha errors. */
    static final int CAPTCHA_REQUIRED = 1022022;
    static final int CAPTCHA_WRONG = 1022036;
    static final int EMPTY_FIELD = 1022001;
    static final int WRONG_PASSWORD = 1022004;
    static final int SMS_CODE_WRONG = 1022030;
    static final int BAD_TOKEN = 1022038;
    static final int PHONE_TAKEN = 1022040;
    /** Failed password logins of one name after which a captcha is asked for. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> captchas = new HashMap<>();
    /** The Geetest challenge asked of a user name, and the validate value handed out for each. */
    private static final Map<String, String> challenges = new HashMap<>();
    private static final Map<String, String> validates = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, JsonObject> wechatCodes = new HashMap<>();
    private static final Map<String, JsonObject> wechatTokens = new HashMap<>();
    private static int nextUid = 20001;
    /** The Geetest id of the app's captcha (the page's {@code gt}). */
    private static final String GEETEST_ID = randomHex(16);

    private AccountEndpoints() {
    }

    static void register(StubServer.Router r) {
        load();
        r.signed(API, "/api/v1/user/syncUser", AccountEndpoints::syncUser);
        r.signed(API, "/api/v1/user/checkPhoneIcode", AccountEndpoints::checkPhoneIcode);
        r.signed(API, "/api/v1/user/bindIcode", AccountEndpoints::bindIcode);
        r.open("passport.example", "/ajax/zoneList", AccountEndpoints::zoneList);
        r.open("api.weixin.qq.com", "/sns/oauth2/access_token", AccountEndpoints::wechatAccessToken);
        r.open("api.weixin.qq.com", "/sns/userinfo", AccountEndpoints::wechatUserInfo);
        r.open(NetworkEndpoints.PASSPORT, "/stub/inbox", AccountEndpoints::inbox);
        r.open("static.geetest.com", "/static/appweb/app-index.html", AccountEndpoints::geetestPage);
    }

    private static synchronized void load() {
        users.clear();
        JsonObject area = StubData.area("account");
        for (JsonElement e : area.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("uid").getAsString(), user);
        }
        for (JsonElement e : area.getAsJsonArray("wechat")) {
            wechatCodes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- passport operations

    /**
     * One passport operation on the decrypted request {@code p}: the plain answer the app
     * decrypts, {@code {"code":0,"data":...}} or {@code {"code":errno,"msg":...}}; null for an
     * operation this area does not hold.
     */
    public static synchronized Map<String, Object> passport(Map<String, String> p) {
        String op = p.get("operation");
        if (op == null) {
            return null;
        }
        switch (op) {
            case "isNeedVerifyCode":
                return isNeedVerifyCode(p);
            case "login":
                return login(p);
            case "sendQuickLoginSms":
            case "sendBindPhoneSms":
            case "sendRetrievePasswordSmsVerifyCode":
                return sendSms(p);
            case "quickLogin":
                return quickLogin(p);
            case "wechatLogin":
                return wechatLogin(p);
            case "bindPhone":
                return bindPhone(p);
            case "switchRelationLogin":
                return switchRelationLogin(p);
            case "smsRetrievePassword":
                return smsRetrievePassword(p);
            case "getToken":
                return getToken(p);
            case "syncLoginSession":
                return syncLoginSession(p);
            default:
                return null;
        }
    }

    /**
     * Asked by a user name with no area code (password login: the Geetest captcha) or a phone
     * number with its area code (SMS: the image captcha).
     */
    private static Map<String, Object> isNeedVerifyCode(Map<String, String> p) {
        boolean password = isEmpty(p.get("area_code"));
        String challenge = password ? challenges.get(p.get("username")) : null;
        String code = password ? null : captchas.get(zone(p) + p.get("username"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_verify", challenge != null || code != null ? "true" : "false");
        if (challenge != null) {
            data.put("verify_type", "2");
            data.put("geetest_captcha_id", GEETEST_ID);
            data.put("geetest_challenge", challenge);
            data.put("geetest_status", "1");
        } else if (code != null) {
            data.put("verify_type", "1");
            data.put("verify_image_base64", "data:image/jpeg;base64," + captchaImage(code));
        }
        return ok(data);
    }

    /** A new Geetest challenge for the password logins of {@code name}, replacing its old one. */
    private static void askGeetest(String name) {
        validates.remove(challenges.get(name));
        String challenge = randomHex(16);
        challenges.put(name, challenge);
        validates.put(challenge, randomHex(16));
    }

    /**
     * Checks the Geetest values of a password login of {@code name}, if a challenge is asked:
     * null when they are the ones handed out for its challenge.
     */
    private static Map<String, Object> checkGeetest(String name, Map<String, String> p) {
        String challenge = challenges.get(name);
        if (challenge == null) {
            return null;
        }
        String validate = p.get("geetest_validate");
        if (isEmpty(validate)) {
            return fail(CAPTCHA_REQUIRED, "请完成验证");
        }
        if (!challenge.equals(p.get("geetest_challenge")) || !validate.equals(validates.get(challenge))
                || !(validate + "|jordan").equals(p.get("geetest_seccode"))) {
            askGeetest(name);
            return fail(CAPTCHA_WRONG, "验证未通过，请重试");
        }
        challenges.remove(name);
        validates.remove(challenge);
        return null;
    }

    /** A captcha the app must answer for {@code name} before its next try. */
    private static void askCaptcha(String name) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        }
        captchas.put(name, code.toString());
    }

    /** Checks the captcha of {@code name}, if one is asked: null when it passes. */
    private static Map<String, Object> checkCaptcha(String name, String verifyCode) {
        String expected = captchas.get(name);
        if (expected == null) {
            return null;
        }
        if (verifyCode == null || verifyCode.isEmpty()) {
            return fail(CAPTCHA_REQUIRED, "请输入图片验证码");
        }
        if (!expected.equalsIgnoreCase(verifyCode)) {
            askCaptcha(name);
            return fail(CAPTCHA_WRONG, "图片验证码错误");
        }
        captchas.remove(name);
        return null;
    }

    private static Map<String, Object> login(Map<String, String> p) {
        String name = p.get("username");
        String password = p.get("password");
        if (isEmpty(name) || isEmpty(password)) {
            return fail(EMPTY_FIELD, "用户名和密码不能为空");
        }
        Map<String, Object> captcha = checkGeetest(name, p);
        if (captcha != null) {
            return captcha;
        }
        JsonObject user = findUser(name);
        if (user == null || !passwordMd5(user).equals(password)) {
            int n = failures.merge(name, 1, Integer::sum);
            if (n >= FAILURES_BEFORE_CAPTCHA) {
                askGeetest(name);
            }
            return fail(WRONG_PASSWORD, "用户名或密码错误");
        }
        failures.remove(name);
        return ok(passportInfo(user, false));
    }

    private static Map<String, Object> sendSms(Map<String, String> p) {
        String phone = p.get("cellphone");
        if (isEmpty(phone)) {
            return fail(EMPTY_FIELD, "手机号不能为空");
        }
        String key = zone(p) + phone;
        Map<String, Object> captcha = checkCaptcha(key, p.get("verify_code"));
        if (captcha != null) {
            return captcha;
        }
        if (smsCodes.containsKey(key)) {
            // a second code for the same number before the first is used asks for a captcha
            askCaptcha(key);
            smsCodes.remove(key);
            return fail(CAPTCHA_REQUIRED, "请输入图片验证码");
        }
        smsCodes.put(key, String.format("%06d", RANDOM.nextInt(1000000)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cellphone", phone);
        data.put("area_code", zone(p));
        return ok(data);
    }

    /** Checks and uses up the SMS code sent to the request's number: null when it fits. */
    private static Map<String, Object> useSmsCode(Map<String, String> p) {
        String key = zone(p) + p.get("cellphone");
        String expected = smsCodes.get(key);
        if (expected == null || !expected.equals(p.get("sms_verify_code"))) {
            return fail(SMS_CODE_WRONG, "短信验证码错误");
        }
        smsCodes.remove(key);
        return null;
    }

    private static Map<String, Object> quickLogin(Map<String, String> p) {
        Map<String, Object> sms = useSmsCode(p);
        if (sms != null) {
            return sms;
        }
        JsonObject user = findUser(p.get("cellphone"));
        boolean created = user == null;
        if (created) {
            user = newUser("user" + p.get("cellphone"));
            user.addProperty("cellphone", p.get("cellphone"));
            user.addProperty("area_code", zone(p));
        }
        return ok(passportInfo(user, created));
    }

    private static Map<String, Object> wechatLogin(Map<String, String> p) {
        JsonObject token = wechatTokens.get(p.get("access_token"));
        if (token == null || !token.get("openid").getAsString().equals(p.get("openid"))) {
            return fail(BAD_TOKEN, "微信授权已失效，请重新登录");
        }
        String unionId = token.get("unionid").getAsString();
        for (JsonObject user : users.values()) {
            if (user.has("wechat_unionid") && unionId.equals(user.get("wechat_unionid").getAsString())) {
                return ok(passportInfo(user, false));
            }
        }
        JsonObject user = newUser(token.get("nickname").getAsString());
        user.addProperty("wechat_unionid", unionId);
        user.addProperty("need_to_bind_phone", 1);
        return ok(passportInfo(user, true));
    }

    private static Map<String, Object> bindPhone(Map<String, String> p) {
        JsonObject user = userByToken(p.get("uid"), p.get("app_auth_token"));
        if (user == null) {
            return fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        Map<String, Object> sms = useSmsCode(p);
        if (sms != null) {
            return sms;
        }
        JsonObject owner = findUser(p.get("cellphone"));
        if (owner != null && owner != user) {
            return fail(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        user.addProperty("cellphone", p.get("cellphone"));
        user.addProperty("area_code", zone(p));
        user.addProperty("need_to_bind_phone", 0);
        return ok(new LinkedHashMap<>());
    }

    private static Map<String, Object> switchRelationLogin(Map<String, String> p) {
        JsonObject user = userByToken(p.get("uid"), p.get("app_auth_token"));
        if (user == null) {
            return fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        if (user.has("relation_uid")) {
            user = users.get(user.get("relation_uid").getAsString());
        }
        return ok(passportInfo(user, false));
    }

    private static Map<String, Object> smsRetrievePassword(Map<String, String> p) {
        JsonObject user = findUser(p.get("cellphone"));
        if (user == null) {
            return fail(EMPTY_FIELD, "该手机号未注册");
        }
        Map<String, Object> sms = useSmsCode(p);
        if (sms != null) {
            return sms;
        }
        user.addProperty("password_md5", p.get("password"));
        failures.remove(str(user, "username"));
        return ok(new LinkedHashMap<>());
    }

    private static Map<String, Object> getToken(Map<String, String> p) {
        if (userByToken(p.get("uid"), p.get("hash")) == null) {
            return fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", randomHex(16));
        data.put("current_time", System.currentTimeMillis() / 1000);
        data.put("expires_in", 300);
        data.put("cache_time", 300);
        return ok(data);
    }

    private static Map<String, Object> syncLoginSession(Map<String, String> p) {
        String uid = tokens.get(p.get("app_auth_token"));
        if (uid == null) {
            return fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> cookies = new ArrayList<>();
        for (String domain : new String[]{".appsite.example", ".mallsite.example"}) {
            Map<String, Object> cookie = new LinkedHashMap<>();
            cookie.put("domain", domain);
            cookie.put("name", "passport_session");
            cookie.put("value", p.get("app_auth_token"));
            cookies.add(cookie);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cookie_list", cookies);
        return ok(data);
    }

    /** True when {@code token} was given out by a login and not replaced since (checkLoginStatus). */
    public static synchronized String uidOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---------------------------------------------------------------- the shop API's user calls

    private static synchronized Object syncUser(StubRequest request) {
        JsonObject user = userByToken(request.param("uid"), request.param("app_auth_token"));
        if (user == null) {
            return Envelope.fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        return Envelope.ok(userInfo(user, request.param("app_auth_token")));
    }

    private static synchronized Object checkPhoneIcode(StubRequest request) {
        JsonObject user = users.get(request.param("uid"));
        if (user == null) {
            return Envelope.fail(BAD_TOKEN, "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_to_bind_icode", needsInviteCode(user) ? 1 : 0);
        return Envelope.ok(data);
    }

    private static synchronized Object bindIcode(StubRequest request) {
        JsonObject user = userByToken(request.param("uid"), request.param("app_auth_token"));
        if (user == null) {
            return Envelope.fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        String code = request.param("invite_code");
        for (JsonObject inviter : users.values()) {
            if (inviter != user && inviter.has("icode") && inviter.get("icode").getAsString().equalsIgnoreCase(code)) {
                user.addProperty("pid", inviter.get("uid").getAsString());
                return Envelope.ok(new LinkedHashMap<>());
            }
        }
        return Envelope.fail(1, "邀请码不存在");
    }

    /** Whether a user holds the invite code (a blank code is no user's). */
    static synchronized boolean holdsInviteCode(String code) {
        for (JsonObject user : users.values()) {
            if (!isEmpty(str(user, "icode")) && str(user, "icode").equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The user record of a uid, for the other areas' endpoints; null when unknown. */
    public static synchronized JsonObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    // ---------------------------------------------------------------- zone list and WeChat

    private static Object zoneList(StubRequest request) {
        // signed by the app with its first sign key (SignUtils.sign(params, 1, ...))
        Map<String, String> params = new TreeMap<>(request.params());
        String sign = params.remove("sign");
        if (sign == null || !sign.equalsIgnoreCase(Signatures.digest(params, "sign_key_1", sign.length()))) {
            return Envelope.fail(1001, "sign error");
        }
        JsonObject zones = StubData.area("account").getAsJsonObject("zones");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (String name : new String[]{"hot", "all"}) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("country", zones.getAsJsonArray(name));
            groups.add(group);
        }
        return Envelope.ok(groups);
    }

    private static synchronized Object wechatAccessToken(StubRequest request) {
        JsonObject grant = wechatCodes.remove(request.param("code"));
        Map<String, Object> answer = new LinkedHashMap<>();
        // Only code and grant_type are checked; appid and secret are ignored here, whereas WeChat
        // refuses the call without a valid pair.
        if (grant == null || !"authorization_code".equals(request.param("grant_type"))) {
            answer.put("errcode", 40029);
            answer.put("errmsg", "invalid code");
            return answer;
        }
        // Tokens given out here never expire, though the answer says 7200 seconds as WeChat's do,
        // and WeChat's do run out.
        String token = randomHex(16);
        wechatTokens.put(token, grant);
        answer.put("access_token", token);
        // A string here, where WeChat answers with the number 7200.
        answer.put("expires_in", "7200");
        answer.put("refresh_token", randomHex(16));
        answer.put("openid", grant.get("openid").getAsString());
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", grant.get("unionid").getAsString());
        return answer;
    }

    private static synchronized Object wechatUserInfo(StubRequest request) {
        JsonObject grant = wechatTokens.get(request.param("access_token"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (grant == null || !grant.get("openid").getAsString().equals(request.param("openid"))) {
            answer.put("errcode", 40001);
            answer.put("errmsg", "invalid access_token");
            return answer;
        }
        answer.put("openid", grant.get("openid").getAsString());
        answer.put("unionid", grant.get("unionid").getAsString());
        answer.put("nickname", grant.get("nickname").getAsString());
        // Only these four fields are sent, with a blank picture; WeChat's userinfo answer also
        // carries sex, province, city, country and privilege.
        answer.put("headimgurl", "");
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject findUser(String name) {
        if (isEmpty(name)) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (name.equals(str(user, "username")) || name.equals(str(user, "cellphone"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userByToken(String uid, String token) {
        return uid != null && uid.equals(uidOfToken(token)) ? users.get(uid) : null;
    }

    private static JsonObject newUser(String username) {
        JsonObject user = new JsonObject();
        String uid = String.valueOf(nextUid++);
        user.addProperty("uid", uid);
        user.addProperty("username", username);
        user.addProperty("password", randomHex(8));
        user.addProperty("icode", "");
        user.addProperty("is_distribution_user", 0);
        users.put(uid, user);
        return user;
    }

    /** What the passport answers on a login: a new token replaces the user's old one. */
    private static Map<String, Object> passportInfo(JsonObject user, boolean created) {
        String uid = user.get("uid").getAsString();
        tokens.values().remove(uid);
        String token = randomHex(16);
        tokens.put(token, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        data.put("username", str(user, "username"));
        data.put("app_auth_token", token);
        data.put("cellphone", str(user, "cellphone"));
        data.put("area_code", str(user, "area_code"));
        data.put("new_register", created ? "1" : "0");
        return data;
    }

    private static Map<String, Object> userInfo(JsonObject user, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", str(user, "uid"));
        data.put("username", str(user, "username"));
        data.put("pid", str(user, "pid"));
        data.put("icode", str(user, "icode"));
        data.put("phone", str(user, "cellphone"));
        data.put("avatar", str(user, "avatar"));
        data.put("app_auth_token", token);
        data.put("need_to_bind_icode", needsInviteCode(user) ? 1 : 0);
        data.put("need_to_bind_phone", isEmpty(str(user, "cellphone")) ? 1 : 0);
        data.put("is_distribution_user", user.has("is_distribution_user") ? user.get("is_distribution_user").getAsInt() : 0);
        return data;
    }

    /** A user with no inviter and no invite code of their own must bind one. */
    private static boolean needsInviteCode(JsonObject user) {
        return isEmpty(str(user, "pid")) && isEmpty(str(user, "icode"));
    }

    private static String zone(Map<String, String> p) {
        return isEmpty(p.get("area_code")) ? "0086" : p.get("area_code");
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A passport answer: code 0 and its data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 0);
        map.put("data", data);
        return map;
    }

    /** A passport error answer: its code and message. */
    static Map<String, Object> fail(int errno, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", errno);
        map.put("msg", msg);
        return map;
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

    /** The MD5 the app sends for the user's password (PasswordUtil), or the one a reset set. */
    private static String passwordMd5(JsonObject user) {
        return user.has("password_md5") ? str(user, "password_md5") : md5(str(user, "password"));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The captcha's code drawn on a small picture, as base64 JPEG. */
    private static String captchaImage(String code) {
        try {
            BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 40);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(code, 16, 30);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Geetest captcha page that CaptchaDialog loads for {@code challenge}: solving it (the
     * button) shows the result, whose validate value was handed out for that challenge, and passes
     * it to the app's {@code JSInterface.gtCallBack}.
     */
    private static synchronized Object geetestPage(StubRequest request) {
        String challenge = request.param("challenge");
        if (!GEETEST_ID.equals(request.param("gt")) || !validates.containsKey(challenge)) {
            return new Reply(404, "text/html", "<html><body>验证已过期</body></html>");
        }
        JsonObject result = new JsonObject();
        result.addProperty("geetest_challenge", challenge);
        result.addProperty("geetest_validate", validates.get(challenge));
        result.addProperty("geetest_seccode", validates.get(challenge) + "|jordan");
        return new Reply(200, "text/html", "<html><body><pre id=\"result\">" + result + "</pre>"
                + "<button onclick=\"JSInterface.gtCallBack('1', document.getElementById('result')"
                + ".textContent, 'success')\">验证</button>"
                + "<button onclick=\"JSInterface.gtCloseWindow()\">关闭</button></body></html>");
    }

    /**
     * What the user would read: the SMS code last sent to {@code area_code} and {@code cellphone}
     * (their phone) and the picture captcha asked of {@code name} (an area code and phone number),
     * for tests in any class loader.
     */
    private static synchronized Object inbox(StubRequest request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sms", smsCodes.get(request.param("area_code") + request.param("cellphone")));
        answer.put("captcha", captchas.get(request.param("name")));
        return answer;
    }
}
