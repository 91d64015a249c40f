package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The material circle's endpoints of the stand-in server (shop API, api.shop.example): banners by
 * ad type, categories, passed materials by category and by goods, the user's own materials, a
 * goods' share card, upload tokens for a batch of pictures and publishing. Materials are kept in
 * memory from the sample records under the "material" key of the sample data file; a published
 * material joins them. Lists are newest first and paged by cursor: the id of the last material
 * shown (empty on the first page) and page_size.
 *
 * <p>Also the stand-in of the picture upload host (upload.shop.example, Qiniu's form upload: a
 * multipart POST of token, key and file), which the token answer names as the upload zone. It
 * takes a file only with a token it handed out for that key, stores it under
 * target/stubs/uploads and serves it at the address a published material names.
 */
final class MaterialEndpoints {
    private static final String API = "api.shop.example";
    static final String UPLOAD_HOST = "upload.shop.example";

    private static List<JsonObject> materials;
    private static final Map<String, String> issuedTokens = new HashMap<>();
    private static int keySequence;

    private MaterialEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(API, "/api/v1/ad/getList", MaterialEndpoints::banners);
        r.signed(API, "/api/v1/materialForum/getCategory", req -> Envelope.ok(
                listOf(data().getAsJsonArray("categories"))));
        r.signed(API, "/api/v1/materialForum/getListByCategory", req -> Envelope.ok(page(
                m -> passed(m) && m.get("category").getAsString().equals(req.param("category")), req)));
        r.signed(API, "/api/v1/materialForum/getListByGoodsId", req -> Envelope.ok(page(
                m -> passed(m) && m.get("goods_id").getAsString().equals(req.param("goods_id")), req)));
        r.signed(API, "/api/v1/materialForum/getMyMaterial", req -> Envelope.ok(page(
                m -> m.get("uid").getAsString().equals(req.param("uid")), req)));
        r.signed(API, "/api/v1/materialForum/getShare", MaterialEndpoints::share);
        r.signed(API, "/api/v1/upload/getBatchToken", MaterialEndpoints::batchToken);
        r.signed(API, "/api/v1/materialForum/publish", MaterialEndpoints::publish);
        r.open(UPLOAD_HOST, "/", MaterialEndpoints::upload);
        // an uploaded picture, at the address the published material names
        r.open(UPLOAD_HOST, "/*", req -> Files.exists(uploads().resolve(req.path().substring(1)))
                ? new Reply(200, "image/jpeg", Files.readAllBytes(uploads().resolve(req.path().substring(1))))
                : new Reply(404, "text/plain", "no such upload"));
    }

    private static JsonObject data() {
        return StubData.area("material");
    }

    private static synchronized List<JsonObject> materials() {
        if (materials == null) {
            materials = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("materials")) {
                materials.add(e.getAsJsonObject().deepCopy());
            }
        }
        return materials;
    }

    private static boolean passed(JsonObject m) {
        return m.get("status").getAsInt() == 1;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The banners of one ad_type (a page: material_forum, goods_detail, my_material). */
    private static Object banners(StubRequest req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("ad_type").getAsString().equals(req.param("ad_type"))) {
                list.add(e);
            }
        }
        return Envelope.ok(listOf(list));
    }

    /** Newest first, after the cursor id when one is given, at most page_size of them. */
    private static synchronized JsonObject page(Predicate<JsonObject> filter, StubRequest req) {
        String after = req.param("id");
        int size = req.intParam("page_size", 20);
        List<JsonObject> all = new ArrayList<>(materials());
        all.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject m : all) {
            if (list.size() == size) {
                break;
            }
            if (filter.test(m) && (after == null || after.isEmpty() || m.get("id").getAsInt() < Integer.parseInt(after))) {
                list.add(m);
            }
        }
        return listOf(list);
    }

    /** The share card of a goods, from its record in the home area's goods (as the lists show it). */
    private static Object share(StubRequest req) {
        String goodsId = req.param("goods_id");
        JsonObject g = HomeEndpoints.goods(goodsId);
        if (g == null) {
            return Envelope.fail(404, "no such goods");
        }
        JsonObject promotion = g.getAsJsonObject("promotion");
        JsonObject out = new JsonObject();
        out.addProperty("mshareTitle", g.get("goods_name").getAsString());
        out.addProperty("mshareImage", "https://img.zcool.cn/goods/" + goodsId + ".png");
        out.addProperty("mshareShopPrice", "¥" + g.get("shop_price").getAsString());
        out.addProperty("msharePromotionPrice", "¥" + (promotion != null
                ? promotion.get("promotion_price").getAsString() : g.get("shop_price").getAsString()));
        out.addProperty("mshareUrl", "https://shop.example/goods/" + goodsId);
        return Envelope.ok(out);
    }

    /**
     * One key and upload token per picture described in images_info, in the same order, each
     * with the upload zone (this stand-in's upload host) the app uploads through.
     */
    private static synchronized Object batchToken(StubRequest req) {
        JsonArray infos = JsonParser.parseString(req.param("images_info")).getAsJsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : infos) {
            String ext = e.getAsJsonObject().has("ext") ? e.getAsJsonObject().get("ext").getAsString() : "jpg";
            String key = "material/" + System.currentTimeMillis() + "_" + (++keySequence) + "." + ext;
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "material:" + key);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // Unlike a Qiniu upload token, whose middle part is an HMAC-SHA1 signature of the
            // encoded put policy made with the account's secret key, this token's middle part is a
            // plain SHA-1 of the key, so it holds no secret.
            String token = "stub:" + Base64.getUrlEncoder().encodeToString(digest(key.getBytes(StandardCharsets.UTF_8)))
                    + ":" + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            issuedTokens.put(token, key);
            JsonObject zone = new JsonObject();
            zone.addProperty("host", "https://" + UPLOAD_HOST);
            zone.addProperty("backup_host", "https://" + UPLOAD_HOST);
            zone.addProperty("ip1", UPLOAD_HOST);
            zone.addProperty("ip2", UPLOAD_HOST);
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.addProperty("token", token);
            item.add("zone", zone);
            list.add(item);
        }
        return Envelope.ok(listOf(list));
    }

    /** A new passed material of the user for the goods, its pictures the uploaded keys. */
    private static synchronized Object publish(StubRequest req) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Envelope.fail(400, "内容不能为空");
        }
        JsonArray images = new JsonArray();
        JsonArray uploaded = JsonParser.parseString(req.param("images_info")).getAsJsonArray();
        for (JsonElement e : uploaded) {
            String key = e.getAsJsonObject().get("key").getAsString();
            if (!Files.exists(uploads().resolve(key))) {
                return Envelope.fail(400, "图片未上传: " + key);
            }
            JsonObject image = new JsonObject();
            image.addProperty("type", 0);
            image.addProperty("img_url", "https://" + UPLOAD_HOST + "/" + key);
            images.add(image);
        }
        int id = 0;
        for (JsonObject m : materials()) {
            id = Math.max(id, m.get("id").getAsInt());
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id + 1));
        m.addProperty("category", data().getAsJsonArray("categories").get(0).getAsJsonObject().get("type").getAsString());
        m.addProperty("goods_id", req.param("goods_id"));
        m.addProperty("uid", req.param("uid"));
        m.addProperty("username", req.param("username"));
        m.addProperty("avatar", "");
        m.addProperty("suggest", "");
        m.addProperty("content", content);
        m.add("images", images);
        m.addProperty("dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.addProperty("status", 1);
        m.addProperty("reason", "");
        materials().add(m);
        return Envelope.ok(new JsonObject());
    }

    /** Qiniu's form upload: the token must be one handed out for the key sent. */
    private static synchronized Object upload(StubRequest req) throws Exception {
        Map<String, byte[]> parts = multipart(req);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        // Qiniu checks the token's signature and rejects a token past its deadline. This stub only
        // looks the token up among those it handed out and compares the key, and it never reads
        // the deadline.
        if (token == null || file == null || !issuedTokens.containsKey(token)
                || !issuedTokens.get(token).equals(key)) {
            return new Reply(401, "application/json", "{\"error\":\"bad token\"}");
        }
        Path target = uploads().resolve(key);
        Files.createDirectories(target.getParent());
        Files.write(target, file);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        // Qiniu's hash field is its own etag of the file, not this plain SHA-1.
        out.addProperty("hash", Base64.getUrlEncoder().encodeToString(digest(file)));
        return new Reply(200, "application/json", new Gson().toJson(out));
    }

    static Path uploads() {
        return Paths.get(StubData.dir(), "uploads");
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named parts of a multipart/form-data body, each part's bytes as sent. */
    private static Map<String, byte[]> multipart(StubRequest req) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw();
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(raw, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
