package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home area's endpoints of the stand-in server (shop API): home data, recommended goods,
 * promotion infos, goods by home category, the category browser, goods search, hot keywords and
 * the message list. Every answer is computed from the sample records under
 * the "home" key of the sample data file: lists are filtered, sorted and cut into the requested
 * page.
 */
final class HomeEndpoints {
    private static final String API = "xapi.mallsite.example";

    private HomeEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(API, "/api/v1/home/getIndexData", HomeEndpoints::indexData);
        r.signed(API, "/api/v1/home/getRecommenGoodsList", req -> Envelope.ok(
                page(filter(g -> g.get("recommend").getAsBoolean()), req)));
        r.signed(API, "/api/v1/goods/getPromotionInfos", HomeEndpoints::promotionInfos);
        r.signed(API, "/api/v1/home/getGoodsListByCategoryId", HomeEndpoints::categoryGoods);
        r.signed(API, "/api/v1/category/getCategoryData", HomeEndpoints::categoryData);
        r.signed(API, "/api/v1/category/getLinkGoodsByCategoryId", req -> Envelope.ok(
                listOf(goodsOf(filter(g -> inCategory(g, req.param("category_id")))))));
        r.signed(API, "/api/v1/search/searchGoodsList", HomeEndpoints::searchGoods);
        r.signed(API, "/api/v1/search/getHotKeyword", req -> Envelope.ok(
                listOf(data().getAsJsonArray("hot_keywords"))));
        r.signed(API, "/api/v1/pms/getList", req -> Envelope.ok(
                page(data().getAsJsonArray("notices"), req)));
    }

    private static JsonObject data() {
        return StubData.area("home");
    }

    private static Object indexData(StubRequest req) {
        JsonObject out = new JsonObject();
        JsonArray category = new JsonArray();
        for (JsonElement c : data().getAsJsonArray("categories")) {
            category.add(categoryInfo(c.getAsJsonObject()));
        }
        out.add("category", category);
        out.add("banner", bannersOf("0"));
        out.add("channel", data().getAsJsonArray("channels"));
        return Envelope.ok(out);
    }

    /** The promotion fields of each goods id asked for (comma-joined), in the order asked. */
    private static Object promotionInfos(StubRequest req) {
        String ids = req.param("goods_ids");
        JsonArray list = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (JsonObject g : filter(x -> x.get("goods_id").getAsString().equals(id))) {
                JsonObject info = new JsonObject();
                info.addProperty("goods_id", id);
                JsonObject promotion = g.getAsJsonObject("promotion");
                if (promotion != null) {
                    for (Map.Entry<String, JsonElement> e : promotion.entrySet()) {
                        info.add(e.getKey(), e.getValue());
                    }
                }
                info.add("share_buy", g.get("share_buy"));
                list.add(info);
            }
        }
        return Envelope.ok(listOf(list));
    }

    /**
     * One page of a home tab: the tab is category_id, child_category_id "0" is its first child
     * category and any other value names the child to page through; nextcate is the child after
     * it, absent after the last one. Banners of the tab come with every first page.
     */
    private static Object categoryGoods(StubRequest req) {
        JsonObject top = topCategory(req.param("category_id"));
        if (top == null || top.getAsJsonArray("children").size() == 0) {
            return Envelope.fail(404, "no such category");
        }
        JsonArray children = top.getAsJsonArray("children");
        String childId = req.param("child_category_id");
        int index = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getAsJsonObject().get("category_id").getAsString().equals(childId)) {
                index = i;
            }
        }
        JsonObject child = children.get(index).getAsJsonObject();
        String id = child.get("category_id").getAsString();
        JsonObject out = new JsonObject();
        if (req.intParam("page_num", 1) == 1) {
            out.add("banner", bannersOf(top.get("category_id").getAsString()));
        }
        out.add("cateinfo", categoryInfo(child));
        JsonObject page = page(filter(g -> g.get("category_id").getAsString().equals(id)), req);
        JsonObject current = new JsonObject();
        current.add("goods_list", page.get("list"));
        current.add("page", page.get("page"));
        out.add("currentcate", current);
        if (index + 1 < children.size()) {
            out.add("nextcate", categoryInfo(children.get(index + 1).getAsJsonObject()));
        }
        return Envelope.ok(out);
    }

    private static Object categoryData(StubRequest req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            // The home's own "recommended" tab has no goods of its own: not a browsable category.
            if (c.getAsJsonArray("children").size() == 0) {
                continue;
            }
            JsonObject sort = categoryInfo(c);
            JsonArray children = new JsonArray();
            for (JsonElement ch : c.getAsJsonArray("children")) {
                JsonObject child = categoryInfo(ch.getAsJsonObject());
                child.addProperty("image_url", "https://img.zcool.cn/category/"
                        + child.get("category_id").getAsString() + ".png");
                children.add(child);
            }
            sort.add("child_category", children);
            list.add(sort);
        }
        return Envelope.ok(listOf(list));
    }

    /**
     * Goods whose name or selling point holds the keyword, within category_id when given, sorted by type: 1 newest
     * first, 2 most sold first, 3 by price (order "1" lowest first, else highest first), 4 largest
     * share amount first, else as stored.
     */
    private static Object searchGoods(StubRequest req) throws UnsupportedEncodingException {
        String keyword = req.param("keyword");
        // The app encodes the keyword once more than the query carries it.
        if (keyword != null && keyword.contains("%")) {
            keyword = URLDecoder.decode(keyword, "UTF-8");
        }
        String kw = keyword == null ? "" : keyword.trim();
        String categoryId = req.param("category_id");
        List<JsonObject> goods = filter(g -> (g.get("goods_name").getAsString().contains(kw)
                || (g.has("goods_sellpoint") && g.get("goods_sellpoint").getAsString().contains(kw)))
                && (categoryId == null || categoryId.isEmpty() || inCategory(g, categoryId)));
        String type = req.param("type") == null ? "0" : req.param("type");
        Comparator<JsonObject> order = null;
        if ("1".equals(type)) {
            order = Comparator.comparing((JsonObject g) -> g.get("added").getAsString()).reversed();
        } else if ("2".equals(type)) {
            order = Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed();
        } else if ("3".equals(type)) {
            order = Comparator.comparingDouble(g -> g.get("shop_price").getAsDouble());
            if (!"1".equals(req.param("order"))) {
                order = order.reversed();
            }
        } else if ("4".equals(type)) {
            order = Comparator.comparingDouble((JsonObject g) -> g.get("share_buy").getAsDouble()).reversed();
        }
        if (order != null) {
            goods.sort(order);
        }
        JsonObject out = page(goods, req);
        if (categoryId != null && !categoryId.isEmpty()) {
            JsonObject category = topCategory(categoryId);
            for (JsonElement e : data().getAsJsonArray("categories")) {
                for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("children")) {
                    if (ch.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                        category = ch.getAsJsonObject();
                    }
                }
            }
            if (category != null) {
                out.add("category", categoryInfo(category));
            }
        }
        return Envelope.ok(out);
    }

    /** The goods of a child category, or of every child of a top category. */
    private static boolean inCategory(JsonObject goods, String categoryId) {
        String own = goods.get("category_id").getAsString();
        if (own.equals(categoryId)) {
            return true;
        }
        JsonObject top = topCategory(categoryId);
        if (top != null) {
            for (JsonElement ch : top.getAsJsonArray("children")) {
                if (ch.getAsJsonObject().get("category_id").getAsString().equals(own)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject topCategory(String id) {
        for (JsonElement e : data().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("category_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject categoryInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        for (String key : Arrays.asList("category_id", "category_name", "description")) {
            if (c.has(key)) {
                info.add(key, c.get(key));
            }
        }
        return info;
    }

    private static JsonArray bannersOf(String categoryId) {
        JsonArray out = new JsonArray();
        for (JsonElement b : data().getAsJsonArray("banners")) {
            if (b.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                out.add(b);
            }
        }
        return out;
    }

    private interface Test {
        boolean ok(JsonObject goods);
    }

    private static List<JsonObject> filter(Test test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (test.ok(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The home's goods records; a record that names only a goods id and its place takes the rest
     * from the shop's goods (the cart area's records: name, picture, price, stock, sales) and
     * their details (the goods area's records: selling point, market price, promotion).
     */
    static List<JsonObject> goods() {
        Map<String, JsonObject> shop = new HashMap<>();
        for (JsonElement e : StubData.area("cart").getAsJsonArray("goods")) {
            shop.put(e.getAsJsonObject().get("goods_id").getAsString(), e.getAsJsonObject());
        }
        JsonObject details = StubData.area("goods").getAsJsonObject("details");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            String id = g.get("goods_id").getAsString();
            JsonObject s = shop.get(id);
            if (s != null) {
                for (String key : Arrays.asList("goods_name", "goods_thumb", "is_on_sale", "sales")) {
                    g.add(key, s.get(key));
                }
                JsonArray products = s.getAsJsonArray("products");
                int stock = 0;
                for (JsonElement p : products) {
                    stock += p.getAsJsonObject().get("stock").getAsInt();
                }
                g.addProperty("goods_number", String.valueOf(stock));
                g.add("shop_price", products.get(0).getAsJsonObject().get("shop_price"));
            }
            JsonObject d = details == null ? null : details.getAsJsonObject(id);
            if (d != null) {
                for (String key : Arrays.asList("goods_sellpoint", "market_price")) {
                    if (d.has(key)) {
                        g.add(key, d.get(key));
                    }
                }
                JsonObject promotion = d.getAsJsonObject("promotion");
                if (promotion != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("promotion_tag", promotion.get("promotion_tag").getAsString());
                    p.addProperty("promotion_type", promotion.get("promotion_type").getAsString());
                    p.addProperty("promotion_price", promotion.get("promotion_price").getAsString());
                    g.add("promotion", p);
                }
            }
            out.add(g);
        }
        return out;
    }

    /** The home's goods record of an id (with its share and self-buy return cash), or null. */
    static JsonObject goods(String goodsId) {
        for (JsonObject g : goods()) {
            if (g.get("goods_id").getAsString().equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    /** The goods records as a list answer shows them: base fields and the share, no promotion. */
    private static JsonArray goodsOf(List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject item = new JsonObject();
            for (String key : Arrays.asList("goods_id", "goods_name", "goods_thumb", "shop_price",
                    "market_price", "goods_number", "is_on_sale", "goods_sellpoint")) {
                if (g.has(key)) {
                    item.add(key, g.get(key));
                }
            }
            if (!item.has("goods_thumb")) {
                item.addProperty("goods_thumb", "https://img.zcool.cn/goods/" + g.get("goods_id").getAsString() + ".png");
            }
            // the share of the goods, as the details answer has it
            JsonObject share = new JsonObject();
            share.add("mshareTitle", item.get("goods_name"));
            share.add("mshareDesc", item.get("goods_sellpoint"));
            share.add("mshareImage", item.get("goods_thumb"));
            share.addProperty("mshareUrl", "https://m.mallsite.example/goods/" + g.get("goods_id").getAsString());
            item.add("share_data", share);
            out.add(item);
        }
        return out;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject page(List<JsonObject> goods, StubRequest req) {
        return page(goodsOf(goods), req);
    }

    /** page_num (from 1) of page_size records, with the page numbers of the whole list. */
    private static JsonObject page(JsonArray all, StubRequest req) {
        int num = Math.max(1, req.intParam("page_num", 1));
        int size = Math.max(1, req.intParam("page_size", 15));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page_num", num);
        page.put("page_size", size);
        page.put("total_num", all.size());
        page.put("total_page", Math.max(1, (all.size() + size - 1) / size));
        JsonObject out = listOf(list);
        out.add("page", new com.google.gson.Gson().toJsonTree(page));
        return out;
    }
}
