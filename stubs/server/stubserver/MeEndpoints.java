package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" area's endpoints of the stand-in server (shop API): the user centre's base and extra
 * info, the app version check with its APK file, and the invite pages (invite base, the invited
 * users page by page, the share poster). Users come from the account area's records, unpaid
 * orders from the shared carts, links and the latest version from the sample records under the
 * "me" key.
 */
final class MeEndpoints {
    private static final String API = "xapi.mallsite.example";
    static final String APK_PATH = "/download/socialec.apk";

    private MeEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(API, "/api/v1/user/baseInfo", MeEndpoints::baseInfo);
        r.signed(API, "/api/v1/user/extraInfo", MeEndpoints::extraInfo);
        r.signed(API, "/api/v1/user/getVersion", MeEndpoints::version);
        r.open(API, APK_PATH, req -> new Reply(200, "application/vnd.android.package-archive", apk()));
        r.signed(API, "/api/v1/user/invitePageBase", MeEndpoints::invitePage);
        r.signed(API, "/api/v1/user/inviteUserRecords", MeEndpoints::inviteRecords);
        r.signed(API, "/api/v1/user/getShareImage", MeEndpoints::shareImage);
    }

    /** A 750x400 solid picture: every picture of the image hosts ({@link Routes}). */
    static byte[] png() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(750, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new java.awt.Color(0xE6153E));
            g.fillRect(0, 0, 750, 400);
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject data() {
        return StubData.area("me");
    }

    /** The logged-in user's id, or null when the request carries no valid token. */
    private static String uid(StubRequest req) {
        String uid = AccountEndpoints.uidOfToken(req.param("app_auth_token"));
        return uid != null && uid.equals(req.param("uid")) ? uid : null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /**
     * The users whose inviter is {@code uid}: the account area's users, then the invited users
     * under "me" who have not logged in yet, in the order of the sample records.
     */
    private static List<JsonObject> invited(String uid) {
        List<JsonObject> fans = new ArrayList<>();
        JsonArray all = StubData.area("account").getAsJsonArray("users").deepCopy();
        all.addAll(data().getAsJsonArray("fans"));
        for (JsonElement e : all) {
            if (uid.equals(text(e.getAsJsonObject(), "pid"))) {
                fans.add(e.getAsJsonObject());
            }
        }
        return fans;
    }

    private static Object baseInfo(StubRequest req) {
        String uid = uid(req);
        JsonObject links = data().getAsJsonObject("links");
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> user = new LinkedHashMap<>();
        Map<String, Object> orders = new LinkedHashMap<>();
        orders.put("wait_paid_num", uid == null ? 0 : Carts.unpaid(uid).size());
        orders.put("wait_delivered_num", 0);
        orders.put("wait_received_num", 0);
        for (String url : new String[]{"wait_paid_url", "wait_delivered_url", "wait_received_url",
                "back_order_url", "all_orders_url"}) {
            orders.put(url, text(links, url));
        }
        out.put("order_info", orders);
        out.put("user_tool", data().get("user_tool"));
        out.put("user_info", user);
        if (uid == null) {
            return Envelope.ok(out);
        }
        JsonObject record = AccountEndpoints.user(uid);
        user.put("uid", uid);
        user.put("icode", text(record, "icode"));
        user.put("username", text(record, "username"));
        user.put("avatar", text(record, "avatar"));
        user.put("phone", text(record, "cellphone"));
        int distribution = record.has("is_distribution_user") ? record.get("is_distribution_user").getAsInt() : 0;
        user.put("is_distribution_user", distribution);
        user.put("able_to_switch", record.has("relation_uid") ? 1 : 0);
        user.put("setting_url", text(links, "setting_url"));
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("coupon_num", String.valueOf(StubData.area("cart").getAsJsonArray("coupons").size()));
        other.put("wallet_balance", text(record, "wallet_balance").isEmpty() ? "0.00" : text(record, "wallet_balance"));
        other.put("coupon_url", text(links, "coupon_url"));
        other.put("wallet_url", text(links, "wallet_url"));
        out.put("other_info", other);
        if (distribution == 1) {
            JsonObject income = data().getAsJsonObject("income");
            out.put("distribution_info", income);
            Map<String, Object> teacher = new LinkedHashMap<>();
            teacher.put("fans_number", invited(uid).size());
            teacher.put("shopkeeper_number", 0);
            teacher.put("vistor_number", 0);
            teacher.put("fans_url", text(links, "fans_url"));
            out.put("teacher", teacher);
        }
        return Envelope.ok(out);
    }

    private static Object extraInfo(StubRequest req) {
        String uid = uid(req);
        Map<String, Object> out = new LinkedHashMap<>();
        if (uid != null) {
            JsonObject invite = data().getAsJsonObject("invite").deepCopy();
            invite.addProperty("icode", text(AccountEndpoints.user(uid), "icode"));
            out.put("invite_info", invite);
        }
        out.put("shoper_school", data().get("school"));
        out.put("shoper_activity", data().get("activity"));
        return Envelope.ok(out);
    }

    /**
     * A newer version than the one the app sends is an update; it is forced when the app's version
     * is below the record's {@code force_below}, else its force flag comes from the record.
     */
    private static Object version(StubRequest req) {
        JsonObject latest = data().getAsJsonObject("version");
        boolean newer = compare(text(latest, "version"), req.param("version")) > 0;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("version", text(latest, "version"));
        out.put("url", "http://" + API + APK_PATH);
        out.put("title", text(latest, "title"));
        out.put("update_content", text(latest, "update_content"));
        out.put("is_update", newer ? "1" : "0");
        boolean below = compare(req.param("version"), text(latest, "force_below")) < 0;
        out.put("force_update", !newer ? "0" : below ? "1" : text(latest, "force_update"));
        return Envelope.ok(out);
    }

    /** Compares dotted version names number by number; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The update's package: a zip holding the version name, so each version has its own file. */
    static byte[] apk() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                zip.write(text(data().getAsJsonObject("version"), "version").getBytes("UTF-8"));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invitePage(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return Envelope.fail(NetworkEndpoints.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        JsonObject record = AccountEndpoints.user(uid);
        JsonObject invite = data().getAsJsonObject("invite");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", Integer.parseInt(uid));
        out.put("icode", text(record, "icode"));
        out.put("pid", text(record, "pid"));
        out.put("username", text(record, "username"));
        out.put("avatar", text(record, "avatar"));
        boolean shop = req.intParam("type", 2) == 1;
        out.put("invite_banner", text(invite, shop ? "invite_banner" : "fans_banner"));
        out.put("invite_return_money", text(data().getAsJsonObject("income"), "invite_return"));
        out.put("fans_number", String.valueOf(invited(uid).size()));
        out.put("total_return", text(data().getAsJsonObject("income"), "total_return"));
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("mshareTitle", text(invite, "share_title"));
        share.put("mshareDesc", text(invite, "share_content"));
        share.put("mshareUrl", text(invite, "share_link") + "?icode=" + text(record, "icode"));
        share.put("mshareImage", text(invite, "invite_banner"));
        out.put("share", share);
        return Envelope.ok(out);
    }

    private static Object inviteRecords(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return Envelope.fail(NetworkEndpoints.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        List<JsonObject> fans = invited(uid);
        int size = Math.max(1, req.intParam("page_size", 20));
        int page = Math.max(1, req.intParam("page_num", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(fans.size(), page * size); i++) {
            JsonObject fan = new JsonObject();
            fan.addProperty("avatar", text(fans.get(i), "avatar"));
            fan.addProperty("username", text(fans.get(i), "username"));
            fan.addProperty("date_format", text(fans.get(i), "joined"));
            list.add(fan);
        }
        Map<String, Object> pageBean = new LinkedHashMap<>();
        pageBean.put("page_num", page);
        pageBean.put("page_size", size);
        pageBean.put("total_num", fans.size());
        pageBean.put("total_page", (fans.size() + size - 1) / size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("page", pageBean);
        out.put("list", list);
        return Envelope.ok(out);
    }

    private static Object shareImage(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return Envelope.fail(NetworkEndpoints.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        JsonObject record = AccountEndpoints.user(uid);
        JsonObject invite = data().getAsJsonObject("invite");
        boolean shop = req.intParam("share_type", 2) == 1;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("background", text(invite, "poster_background"));
        out.put("user_name", text(record, "username"));
        out.put("head_img", text(record, "avatar"));
        out.put("top_img", text(invite, shop ? "invite_banner" : "fans_banner"));
        out.put("qrString", text(invite, "share_link") + "?icode=" + text(record, "icode"));
        out.put("title", text(invite, "share_title"));
        return Envelope.ok(out);
    }
}
