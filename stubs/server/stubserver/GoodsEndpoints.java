package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The goods details endpoints of the shop API (api.shop.example): base info, products (SKUs,
 * stock and shipping for a delivery area), promotions and coupons, comments, the description
 * page, the address levels, claiming a coupon, adding to the cart and the galleries' short video
 * (the sample video file). Goods, SKUs, prices and stock are the shop's ("cart" key of the
 * sample data, through {@link Carts}); the page details and the region tree are the "goods" key.
 * A cart add changes the cart that the cart endpoints read.
 */
final class GoodsEndpoints {
    static final String HOST = "api.shop.example";
    /** The code the app reads as "goods gone". */
    static final int GOODS_GONE = 2160303;

    private static final Map<String, Set<String>> claimed = new LinkedHashMap<>();

    private GoodsEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(HOST, "/api/v1/goods/getGoodsBaseInfo", GoodsEndpoints::baseInfo);
        r.signed(HOST, "/api/v1/goods/getProductsByGoodsId", GoodsEndpoints::products);
        r.signed(HOST, "/api/v1/goods/getDetailPromotion", GoodsEndpoints::promotion);
        r.signed(HOST, "/api/v1/goods/getGoodsComment", GoodsEndpoints::comments);
        r.signed(HOST, "/api/v1/goods/getGoodsDesc", GoodsEndpoints::desc);
        r.signed(HOST, "/api/v1/address/getAddressByParentId", GoodsEndpoints::addresses);
        r.signed(HOST, "/api/v1/goods/getCouponById", GoodsEndpoints::claimCoupon);
        r.signed(HOST, "/api/v1/cart/add", GoodsEndpoints::addToCart);
        r.open(HOST, "/h5/goods/desc", GoodsEndpoints::descPage);
        // the short videos that galleries name (an entry ending in .mp4), each the sample video file
        for (Map.Entry<String, JsonElement> d : data().getAsJsonObject("details").entrySet()) {
            JsonArray gallery = d.getValue().getAsJsonObject().getAsJsonArray("gallery");
            for (JsonElement url : gallery != null ? gallery : new JsonArray()) {
                if (url.getAsString().endsWith(".mp4")) {
                    java.net.URI video = java.net.URI.create(url.getAsString());
                    r.open(video.getHost(), video.getPath(), req -> new Reply(200, "video/mp4", video()));
                }
            }
        }
    }

    private static byte[] video() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/goods-video.mp4"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject data() {
        return StubData.area("goods");
    }

    private static String uid(StubRequest req) {
        String uid = req.param("uid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The shop's goods record of an id, or null. */
    private static JsonObject goods(String goodsId) {
        for (JsonElement g : Carts.data().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject details(String goodsId) {
        JsonObject all = data().getAsJsonObject("details");
        JsonObject d = all == null ? null : all.getAsJsonObject(goodsId);
        return d != null ? d : new JsonObject();
    }

    /** The goods when it can be shown (known and on sale), else null. */
    private static JsonObject shown(StubRequest req) {
        JsonObject goods = goods(req.param("goods_id"));
        return goods != null && "1".equals(str(goods, "is_on_sale")) ? goods : null;
    }

    private static Map<String, Object> gone() {
        return Envelope.fail(GOODS_GONE, "商品不存在或已下架");
    }

    private static int totalStock(JsonObject goods) {
        int n = 0;
        for (JsonElement p : goods.getAsJsonArray("products")) {
            n += Carts.stockOf(p.getAsJsonObject().get("product_id").getAsString());
        }
        return n;
    }

    private static BigDecimal lowestPrice(JsonObject goods) {
        BigDecimal low = null;
        for (JsonElement p : goods.getAsJsonArray("products")) {
            BigDecimal price = new BigDecimal(str(p.getAsJsonObject(), "shop_price"));
            low = low == null || price.compareTo(low) < 0 ? price : low;
        }
        return low == null ? BigDecimal.ZERO : low;
    }

    private static boolean isInvite(JsonObject goods) {
        return details(str(goods, "goods_id")).has("invite");
    }

    /**
     * 3 when nothing is left, else the record's own (1 share, 8 invite friends), 7 (buy only) for
     * the shopkeeper package, else 2 (cart and buy).
     */
    private static int btnType(JsonObject goods, int stock) {
        if (stock <= 0) {
            return 3;
        }
        JsonObject d = details(str(goods, "goods_id"));
        return d.has("btn_type") ? d.get("btn_type").getAsInt() : isInvite(goods) ? 7 : 2;
    }

    private static String attrLabel(JsonObject details) {
        StringBuilder label = new StringBuilder("请选择");
        if (details.has("attr_types")) {
            for (JsonElement t : details.getAsJsonArray("attr_types")) {
                label.append(' ').append(t.getAsString());
            }
        }
        return label.toString();
    }

    static Object baseInfo(StubRequest req) {
        JsonObject goods = shown(req);
        if (goods == null) {
            return gone();
        }
        String goodsId = str(goods, "goods_id");
        JsonObject d = details(goodsId);
        int stock = totalStock(goods);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("goods_id", goodsId);
        info.put("goods_name", str(goods, "goods_name"));
        info.put("goods_sellpoint", str(d, "goods_sellpoint"));
        info.put("goods_thumb", str(goods, "goods_thumb"));
        info.put("market_price", str(d, "market_price"));
        info.put("shop_price", CartEndpoints.money(lowestPrice(goods)));
        info.put("is_on_sale", 1);
        info.put("goods_number", stock);
        info.put("is_invite_goods", isInvite(goods) ? 1 : 0);
        info.put("btn_type", btnType(goods, stock));
        info.put("invite_return_money", str(d, "invite_return_money"));
        info.put("attr_choose_label", attrLabel(d));
        info.put("notice", str(d, "notice"));
        info.put("share_type", 2);
        JsonObject listed = HomeEndpoints.goods(goodsId);
        info.put("is_distribution_goods", listed != null && listed.has("share_buy") ? 1 : 0);
        JsonObject user = AccountEndpoints.user(uid(req));
        info.put("is_dt_user", user != null && user.has("is_distribution_user") ? user.get("is_distribution_user").getAsInt() : 0);
        info.put("echat_link", "https://m.mallsite.example/echat?goods_id=" + goodsId);
        List<Map<String, Object>> gallery = new ArrayList<>();
        if (d.has("gallery")) {
            int i = 0;
            for (JsonElement url : d.getAsJsonArray("gallery")) {
                Map<String, Object> g = new LinkedHashMap<>();
                boolean video = url.getAsString().endsWith(".mp4");
                g.put("type", video ? 1 : 0);
                g.put("img_id", goodsId + "-" + (++i));
                g.put("img_url", video ? str(goods, "goods_thumb") : url.getAsString());
                g.put("img_original", url.getAsString());
                if (video) {
                    g.put("video_url", url.getAsString());
                    g.put("video_thumb", str(goods, "goods_thumb"));
                }
                gallery.add(g);
            }
        }
        info.put("goods_gallery", gallery);
        List<Map<String, Object>> links = new ArrayList<>();
        if (d.has("link_goods")) {
            for (JsonElement id : d.getAsJsonArray("link_goods")) {
                JsonObject other = goods(id.getAsString());
                if (other != null) {
                    Map<String, Object> link = new LinkedHashMap<>();
                    link.put("goods_id", id.getAsString());
                    link.put("goods_thumb", str(other, "goods_thumb"));
                    link.put("goods_number", String.valueOf(totalStock(other)));
                    links.add(link);
                }
            }
        }
        info.put("link_goods", links);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("mshareTitle", str(goods, "goods_name"));
        share.put("mshareDesc", str(d, "goods_sellpoint"));
        share.put("mshareImage", str(goods, "goods_thumb"));
        share.put("mshareUrl", "https://m.mallsite.example/goods/" + goodsId);
        info.put("share_data", share);
        return Envelope.ok(info);
    }

    // ---- products: SKUs, stock and shipping for a delivery area ----

    /** The delivery area asked for: the address fields when given, else the user's or the first. */
    private static Map<String, Object> area(StubRequest req) {
        Map<String, Object> a = new LinkedHashMap<>();
        if ("2".equals(req.param("location_type")) && req.param("provinceId") != null) {
            a.put("province_id", req.param("provinceId"));
            a.put("province_name", nz(req.param("province_name")));
            a.put("city_id", nz(req.param("cityId")));
            a.put("city_name", nz(req.param("city_name")));
            a.put("district_id", nz(req.param("countyId")));
            a.put("district_name", nz(req.param("district_name")));
            a.put("town_id", nz(req.param("townId")));
            a.put("town_name", nz(req.param("town_name")));
            a.put("address_type", req.param("address_type") == null ? "1" : req.param("address_type"));
            return a;
        }
        // no address given: the first of each level of the region tree
        String[] levels = {"province", "city", "district", "town"};
        JsonArray list = data().getAsJsonArray("regions");
        for (String level : levels) {
            if (list == null || list.size() == 0) {
                break;
            }
            JsonObject r = list.get(0).getAsJsonObject();
            a.put(level + "_id", str(r, "id"));
            a.put(level + "_name", str(r, "name"));
            list = r.getAsJsonArray("children");
        }
        a.put("address_type", "1");
        return a;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Stock of a product in an area: none where the goods does not deliver. */
    private static int stockIn(JsonObject details, String productId, Map<String, Object> area) {
        if (details.has("no_stock_provinces")) {
            for (JsonElement p : details.getAsJsonArray("no_stock_provinces")) {
                if (p.getAsString().equals(area.get("province_id"))) {
                    return 0;
                }
            }
        }
        return Carts.stockOf(productId);
    }

    private static Map<String, Object> sku(JsonObject product, int attrId, int stock, String thumb) {
        Map<String, Object> s = new LinkedHashMap<>();
        String limit = str(product, "limit_num");
        int limitNum = limit.isEmpty() || "0".equals(limit) ? stock : Math.min(stock, Integer.parseInt(limit));
        s.put("product_id", str(product, "product_id"));
        s.put("attr_id", attrId);
        s.put("product_number", stock);
        s.put("product_price", str(product, "shop_price"));
        s.put("limit_num", limitNum);
        s.put("limit_text", limit.isEmpty() || "0".equals(limit) ? "" : "限购" + limit + "件");
        s.put("product_thumb", thumb);
        s.put("promotion_type", "0");
        s.put("promotion_id", "0");
        s.put("promotion_dimension_id", "0");
        s.put("is_gift", "0");
        s.put("rebates", "0");
        return s;
    }

    /**
     * One attribute group per attribute of the products. A value's SKU list holds the products
     * that have it, each under the attribute id of its value in the other group (the app looks a
     * value of one group up in the SKUs of the value chosen in the other).
     */
    static List<Map<String, Object>> skuList(JsonObject goods, JsonObject details, Map<String, Object> area) {
        JsonArray types = details.has("attr_types") ? details.getAsJsonArray("attr_types") : new JsonArray();
        JsonArray products = goods.getAsJsonArray("products");
        List<Map<String, Object>> groups = new ArrayList<>();
        List<List<String>> values = new ArrayList<>();
        for (int g = 0; g < types.size(); g++) {
            List<String> vs = new ArrayList<>();
            for (JsonElement p : products) {
                String v = p.getAsJsonObject().getAsJsonArray("goods_attr").get(g).getAsString();
                if (!vs.contains(v)) {
                    vs.add(v);
                }
            }
            values.add(vs);
        }
        for (int g = 0; g < types.size(); g++) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int v = 0; v < values.get(g).size(); v++) {
                String value = values.get(g).get(v);
                List<Map<String, Object>> skus = new ArrayList<>();
                int total = 0;
                for (JsonElement e : products) {
                    JsonObject p = e.getAsJsonObject();
                    JsonArray attrs = p.getAsJsonArray("goods_attr");
                    if (!attrs.get(g).getAsString().equals(value)) {
                        continue;
                    }
                    int other = types.size() > 1 ? 1 - g : g;
                    int attrId = attrId(other, values.get(other).indexOf(attrs.get(other).getAsString()));
                    int stock = stockIn(details, str(p, "product_id"), area);
                    skus.add(sku(p, attrId, stock, str(goods, "goods_thumb")));
                    total += stock > 0 ? 1 : 0;
                }
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("attr_id", attrId(g, v));
                child.put("attr_label", value);
                child.put("sku_total", total);
                child.put("sku", skus);
                children.add(child);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("attr_type_id", g + 1);
            group.put("attr_type_label", types.get(g).getAsString());
            group.put("child_list", children);
            groups.add(group);
        }
        return groups;
    }

    private static int attrId(int group, int index) {
        return (group + 1) * 100 + index + 1;
    }

    static Object products(StubRequest req) {
        JsonObject goods = shown(req);
        if (goods == null) {
            return gone();
        }
        String goodsId = str(goods, "goods_id");
        JsonObject d = details(goodsId);
        Map<String, Object> area = area(req);
        int stock = 0;
        for (JsonElement p : goods.getAsJsonArray("products")) {
            stock += stockIn(d, p.getAsJsonObject().get("product_id").getAsString(), area);
        }
        JsonObject rule = Carts.rule(str(goods, "shipping_id"));
        Map<String, Object> shipping = new LinkedHashMap<>();
        shipping.put("shipping_address", area);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ruleName", str(rule, "rule_name"));
        r.put("ruleValue", str(rule, "free_amount"));
        r.put("ruleContent", "运费" + str(rule, "ship_fee") + "元");
        shipping.put("shipping_rule", r);
        shipping.put("shipping_rule_str", stock > 0 ? str(rule, "rule_name") : "该地区暂不支持配送");
        shipping.put("service_text", "正品保障 · 7天无理由退货");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_id", goodsId);
        data.put("btn_type", btnType(goods, stock));
        data.put("attr_choose_label", attrLabel(d));
        data.put("is_only_one", goods.getAsJsonArray("products").size() == 1 ? 1 : 0);
        data.put("shipping_info", shipping);
        data.put("sku_list", skuList(goods, d, area));
        return Envelope.ok(data);
    }

    // ---- promotions and coupons ----

    private static synchronized Set<String> claimedBy(String uid) {
        Set<String> set = claimed.get(uid);
        if (set == null) {
            set = new HashSet<>();
            claimed.put(uid, set);
        }
        return set;
    }

    private static JsonObject coupon(String couponId) {
        JsonArray coupons = Carts.data().getAsJsonArray("coupons");
        if (coupons != null && couponId != null) {
            for (JsonElement c : coupons) {
                if (couponId.equals(str(c.getAsJsonObject(), "coupon_code"))) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Map<String, Object> couponRow(JsonObject c, int status) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("nativetype", 2);
        row.put("coupon_id", str(c, "coupon_code"));
        row.put("coupon_title", str(c, "coupon_label"));
        row.put("coupon_label", str(c, "coupon_label"));
        row.put("coupon_promotion_type", 1);
        row.put("discount_money", str(c, "discount_money"));
        row.put("condition_text", "满" + str(c, "min_amount") + "元可用");
        row.put("expire_text", str(c, "expire_text"));
        row.put("coupon_detail", "全场通用，每人限领一张");
        row.put("coupon_status", status);
        return row;
    }

    static Object promotion(StubRequest req) {
        JsonObject goods = shown(req);
        if (goods == null) {
            return gone();
        }
        String goodsId = str(goods, "goods_id");
        JsonObject d = details(goodsId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("goods_id", goodsId);
        info.put("limit_text", "");
        List<Map<String, Object>> list = new ArrayList<>();
        if (d.has("promotion")) {
            JsonObject p = d.getAsJsonObject("promotion");
            Map<String, Object> promo = new LinkedHashMap<>();
            promo.put("promotion_type", p.get("promotion_type").getAsInt());
            promo.put("promotion_id", p.get("promotion_id").getAsInt());
            promo.put("promotion_price", str(p, "promotion_price"));
            promo.put("promotion_tag", str(p, "promotion_tag"));
            promo.put("shipping_tag", str(p, "shipping_tag"));
            promo.put("end_time", System.currentTimeMillis() / 1000 + p.get("hours").getAsLong() * 3600);
            info.put("promotion_info", promo);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("promotion_type", p.get("promotion_type").getAsInt());
            row.put("promotion_id", p.get("promotion_id").getAsInt());
            row.put("promotion_tag", str(p, "promotion_tag"));
            row.put("promotion_price", str(p, "promotion_price"));
            list.add(row);
        }
        info.put("promotion_list", list);
        JsonObject listed = HomeEndpoints.goods(goodsId);
        if (listed != null && listed.has("share_buy")) {
            Map<String, Object> cash = new LinkedHashMap<>();
            cash.put("share_buy", str(listed, "share_buy"));
            cash.put("self_buy", str(listed, "self_buy"));
            info.put("return_cash", cash);
        }
        if (d.has("invite")) {
            JsonObject i = d.getAsJsonObject("invite");
            Map<String, Object> entrance = new LinkedHashMap<>();
            entrance.put("is_show", 1);
            entrance.put("invite_text", str(i, "invite_text"));
            entrance.put("invite_rebate", str(i, "invite_rebate"));
            entrance.put("invite_url", str(i, "invite_url"));
            info.put("invite_entrance", entrance);
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        List<Map<String, Object>> canReceive = new ArrayList<>();
        List<Map<String, Object>> canUse = new ArrayList<>();
        String uid = uid(req);
        JsonArray coupons = Carts.data().getAsJsonArray("coupons");
        if (coupons != null) {
            for (JsonElement e : coupons) {
                JsonObject c = e.getAsJsonObject();
                labels.add(couponRow(c, 1));
                if (uid != null && claimedBy(uid).contains(str(c, "coupon_code"))) {
                    canUse.add(couponRow(c, 2));
                } else {
                    canReceive.add(couponRow(c, 1));
                }
            }
        }
        Map<String, Object> couponInfo = new LinkedHashMap<>();
        couponInfo.put("coupon_list_label", labels.isEmpty() ? "" : "领券");
        couponInfo.put("list", labels);
        couponInfo.put("can_receive", canReceive);
        couponInfo.put("can_use", canUse);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_info", info);
        data.put("coupon_info", couponInfo);
        return Envelope.ok(data);
    }

    static Object claimCoupon(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return Envelope.fail(401, "请先登录");
        }
        String couponId = req.param("couponId");
        if (coupon(couponId) == null) {
            return Envelope.fail(2160401, "优惠券不存在");
        }
        synchronized (GoodsEndpoints.class) {
            if (!claimedBy(uid).add(couponId)) {
                return Envelope.fail(2160402, "您已领取过该优惠券");
            }
        }
        return Envelope.ok(new LinkedHashMap<String, Object>());
    }

    // ---- comments, description ----

    static Object comments(StubRequest req) {
        JsonObject goods = shown(req);
        if (goods == null) {
            return gone();
        }
        String goodsId = str(goods, "goods_id");
        JsonObject d = details(goodsId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (d.has("comments")) {
            for (JsonElement e : d.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_name", str(c, "user_name"));
                row.put("addtime", str(c, "addtime"));
                row.put("content", str(c, "content"));
                row.put("goods_attr", str(c, "goods_attr"));
                row.put("avatars", "https://img.mallsite.example/avatar.png");
                List<Map<String, Object>> pics = new ArrayList<>();
                for (JsonElement url : c.getAsJsonArray("pics")) {
                    Map<String, Object> pic = new LinkedHashMap<>();
                    pic.put("type", 0);
                    pic.put("img_url", url.getAsString());
                    pics.add(pic);
                }
                row.put("comment_pic", pics);
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", list.size());
        data.put("favorable_rate", str(d, "favorable_rate"));
        data.put("more_comment", "https://m.mallsite.example/goods/comments?goods_id=" + goodsId);
        data.put("commentInfo", list);
        return Envelope.ok(data);
    }

    static Object desc(StubRequest req) {
        JsonObject goods = shown(req);
        if (goods == null) {
            return gone();
        }
        String goodsId = str(goods, "goods_id");
        JsonObject d = details(goodsId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_desc", "https://" + HOST + "/h5/goods/desc?goods_id=" + goodsId);
        data.put("notice_title", str(d, "desc_title"));
        data.put("notice_content", str(d, "desc_notice"));
        data.put("detail_card_url", "");
        return Envelope.ok(data);
    }

    static Object descPage(StubRequest req) {
        JsonObject goods = goods(req.param("goods_id"));
        String name = goods == null ? "" : str(goods, "goods_name");
        String body = "<html><body><h3>" + name + "</h3>"
                + "<script>function pausePlayerCallback(){}</script></body></html>";
        return new Reply(200, "text/html; charset=utf-8", body);
    }

    // ---- address levels ----

    static Object addresses(StubRequest req) {
        String parent = req.param("parent_id");
        JsonArray list = data().getAsJsonArray("regions");
        int level = 1;
        if (parent != null && !"0".equals(parent)) {
            JsonObject found = find(list, parent);
            list = found == null || !found.has("children") ? new JsonArray() : found.getAsJsonArray("children");
            level = found == null ? 1 : depth(data().getAsJsonArray("regions"), parent, 1) + 1;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(r, "id"));
            row.put("parent_id", parent == null ? "0" : parent);
            row.put("name", str(r, "name"));
            row.put("level", String.valueOf(level));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("level", level);
        data.put("selectNum", 0);
        data.put("list", rows);
        return Envelope.ok(data);
    }

    private static JsonObject find(JsonArray list, String id) {
        if (list == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(str(r, "id"))) {
                return r;
            }
            JsonObject inner = find(r.getAsJsonArray("children"), id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static int depth(JsonArray list, String id, int level) {
        if (list == null) {
            return -1;
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(str(r, "id"))) {
                return level;
            }
            int inner = depth(r.getAsJsonArray("children"), id, level + 1);
            if (inner > 0) {
                return inner;
            }
        }
        return -1;
    }

    // ---- add to cart ----

    static Object addToCart(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return Envelope.fail(401, "请先登录");
        }
        String productId = req.param("product_id");
        int number = req.intParam("number", 0);
        if (productId == null || Carts.product(productId) == null) {
            return Envelope.fail(2160501, "请选择商品规格");
        }
        String cartId = Carts.add(uid, productId, number);
        if (cartId == null) {
            String reason = Carts.invalidReason(productId);
            return Envelope.fail(2160502, reason != null ? reason : "库存不足");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cart_id", cartId);
        data.put("cart_num", Carts.count(uid));
        return Envelope.ok(data);
    }
}
