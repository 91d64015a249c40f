/*
 * Serves the shop app's cart, checkout, shopkeeper-package and order-payment calls, each
 * registered by register as a signed route on one host. Each handler takes the uid parameter and
 * answers the 401 envelope when it is missing or empty. Cart handlers change the user's rows in
 * Carts while holding the Carts.class lock, and most of them answer with cartList, which groups
 * the valid rows by shipping rule, prices the checked ones and works out how far each group is
 * from free shipping. Checkout handlers build lines from one bought-now product or from the
 * checked cart rows, then price them with goodsAmount, shippingFee and a coupon (the named one, or
 * at checkout the one with the largest discount). submit and addMmc create orders through
 * Carts.order, and submit then drops the checked rows from the cart. Pay handlers find an unpaid
 * order, cancel it once past its end time, and build a pay link; in this file an order's status
 * only ever changes by cancelling, so no order is ever marked paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart and checkout endpoints of the shop API (xapi): the cart grouped by shipping rule,
 * select, update, delete, the cart number, goods of a shipping rule, the checkout (index,
 * coupon, submit), the shopkeeper package (buy and add MMC), and paying an order (pay info, pay
 * URL, result). Totals, coupons, shipping fees and orders are computed from the sample data and
 * the carts in {@link Carts}; an order stays unpaid.
 */
final class CartEndpoints {
    static final String HOST = "xapi.mallsite.example";
    static final String ORDER_LIST_URL = "https://m.mallsite.example/order/list?type=unpaid";

    private CartEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(HOST, "/api/v1/cart/list", CartEndpoints::list);
        r.signed(HOST, "/api/v1/cart/select", CartEndpoints::select);
        r.signed(HOST, "/api/v1/cart/update", CartEndpoints::update);
        r.signed(HOST, "/api/v1/cart/del", CartEndpoints::delete);
        r.signed(HOST, "/api/v1/cart/getCartNum", CartEndpoints::cartNum);
        r.signed(HOST, "/api/v1/cart/getGoodsListByShippingId", CartEndpoints::goodsByShipping);
        r.signed(HOST, "/api/v1/checkout/index", CartEndpoints::checkoutIndex);
        r.signed(HOST, "/api/v1/checkout/confirmCoupon", CartEndpoints::confirmCoupon);
        r.signed(HOST, "/api/v1/checkout/submit", CartEndpoints::submit);
        r.signed(HOST, "/api/v1/checkout/buyMmc", CartEndpoints::buyMmc);
        r.signed(HOST, "/api/v1/checkout/addMmc", CartEndpoints::addMmc);
        r.signed(HOST, "/api/v1/order/orderPay", CartEndpoints::orderPay);
        r.signed(HOST, "/api/v1/checkout/getPayUrl", CartEndpoints::payUrl);
        r.signed(HOST, "/api/v1/order/paySuccess", CartEndpoints::paySuccess);
    }

    private static final Map<String, Object> NOT_LOGGED_IN = Envelope.fail(401, "请先登录");

    private static String uid(StubRequest req) {
        String uid = req.param("uid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Set<String> ids(String joined) {
        return joined == null ? Collections.<String>emptySet() : new HashSet<>(Arrays.asList(joined.split(",")));
    }

    private static Object fail(int code, String msg, String jumpUrl) {
        Map<String, Object> reply = Envelope.fail(code, msg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jump_url", jumpUrl);
        reply.put("data", data);
        return reply;
    }

    // ---- cart ----

    private static Map<String, Object> productRow(Carts.Row row, String tips) {
        JsonObject goods = Carts.goodsOf(row.productId);
        JsonObject product = Carts.product(row.productId);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("cart_id", row.cartId);
        p.put("product_id", row.productId);
        p.put("goods_id", goods.get("goods_id").getAsString());
        p.put("goods_name", goods.get("goods_name").getAsString());
        p.put("goods_thumb", goods.get("goods_thumb").getAsString());
        p.put("goods_attr", product.get("goods_attr"));
        p.put("shop_price", product.get("shop_price").getAsString());
        p.put("goods_number", String.valueOf(row.number));
        p.put("is_check", row.checked ? "1" : "0");
        p.put("current_stock", String.valueOf(Carts.stockOf(row.productId)));
        String limit = product.has("limit_num") ? product.get("limit_num").getAsString() : "0";
        p.put("limit_num", "0".equals(limit) ? String.valueOf(Carts.stockOf(row.productId)) : limit);
        p.put("limit_text", "0".equals(limit) ? "" : "限购" + limit + "件");
        p.put("is_on_sale", goods.get("is_on_sale").getAsString());
        p.put("tips", tips == null ? "" : tips);
        return p;
    }

    /** The checked, valid rows' totals of a cart. */
    static Map<String, Object> total(List<Carts.Row> rows) {
        int count = 0;
        int kinds = 0;
        int valid = 0;
        BigDecimal price = BigDecimal.ZERO;
        List<String> productIds = new ArrayList<>();
        for (Carts.Row row : rows) {
            if (Carts.invalidReason(row.productId) != null) {
                continue;
            }
            valid++;
            if (row.checked) {
                kinds++;
                count += row.number;
                price = price.add(Carts.price(row.productId).multiply(BigDecimal.valueOf(row.number)));
                productIds.add(row.productId);
            }
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("goods_count", String.valueOf(count));
        total.put("goods_kinds", String.valueOf(kinds));
        total.put("goods_price", money(price));
        total.put("is_check", valid > 0 && kinds == valid ? "1" : "0");
        total.put("product_ids", String.join(",", productIds));
        return total;
    }

    /** The user's address of an id; without it, or for an id not the user's, the first (default) one. */
    private static Map<String, Object> address(String uid, String addressId) {
        JsonObject addresses = Carts.data().getAsJsonObject("addresses");
        JsonArray own = addresses == null ? null : addresses.getAsJsonArray(uid);
        if (own == null || own.size() == 0) {
            return null;
        }
        JsonObject a = own.get(0).getAsJsonObject();
        for (JsonElement e : own) {
            if (e.getAsJsonObject().get("address_id").getAsString().equals(addressId)) {
                a = e.getAsJsonObject();
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }

    /** The name of a region id in the region tree of the goods records, or null. */
    private static String regionName(JsonArray regions, String id) {
        if (regions == null || id == null) {
            return null;
        }
        for (JsonElement e : regions) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("id").getAsString().equals(id)) {
                return region.get("name").getAsString();
            }
            String name = regionName(region.getAsJsonArray("children"), id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** Where the cart is delivered: the region the request names (all of province, city and district), else the user's address. */
    private static Map<String, Object> deliveryTo(String uid, StubRequest req) {
        Map<String, Object> to = address(uid, null);
        JsonArray regions = StubData.area("goods").getAsJsonArray("regions");
        String province = regionName(regions, req.param("province_id"));
        String city = regionName(regions, req.param("city_id"));
        String district = regionName(regions, req.param("district_id"));
        if (province == null || city == null || district == null) {
            return to;
        }
        if (to == null) {
            to = new LinkedHashMap<>();
        }
        for (String level : new String[]{"province", "city", "district", "town"}) {
            to.put(level + "_id", req.param(level + "_id"));
        }
        to.put("province_name", province);
        to.put("city_name", city);
        to.put("district_name", district);
        to.put("region", province + city + district);
        return to;
    }

    static Map<String, Object> cartList(String uid, StubRequest req) {
        List<Carts.Row> rows = Carts.cart(uid);
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        Set<String> tips = new java.util.LinkedHashSet<>();
        for (JsonElement r : Carts.data().getAsJsonArray("shipping_rules")) {
            JsonObject rule = r.getAsJsonObject();
            String ruleId = rule.get("id").getAsString();
            List<Map<String, Object>> products = new ArrayList<>();
            boolean allChecked = true;
            BigDecimal amount = BigDecimal.ZERO;
            for (Carts.Row row : rows) {
                if (Carts.invalidReason(row.productId) != null
                        || !ruleId.equals(Carts.goodsOf(row.productId).get("shipping_id").getAsString())) {
                    continue;
                }
                products.add(productRow(row, null));
                allChecked &= row.checked;
                if (row.checked) {
                    amount = amount.add(Carts.price(row.productId).multiply(BigDecimal.valueOf(row.number)));
                }
            }
            if (products.isEmpty()) {
                continue;
            }
            BigDecimal free = new BigDecimal(rule.get("free_amount").getAsString());
            boolean isFree = amount.compareTo(free) >= 0;
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", ruleId);
            group.put("rule_name", rule.get("rule_name").getAsString());
            group.put("is_check", allChecked ? "1" : "0");
            group.put("products", products);
            group.put("ship_fee", isFree ? "0.00" : money(new BigDecimal(rule.get("ship_fee").getAsString())));
            group.put("is_free", isFree ? "1" : "0");
            group.put("amount_to_free", money(free));
            group.put("gap_to_free", isFree ? "0.00" : money(free.subtract(amount)));
            group.put("go_to_free", isFree ? "0" : "1");
            group.put("ship_tips", isFree ? "已满" + money(free) + "元，免运费"
                    : "还差<font color='#E6153E'>" + money(free.subtract(amount)) + "</font>元免运费");
            groups.add(group);
            tips.add(rule.get("rule_name").getAsString());
        }
        for (Carts.Row row : rows) {
            String reason = Carts.invalidReason(row.productId);
            if (reason != null) {
                invalid.add(productRow(row, reason));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("delivery_to", deliveryTo(uid, req));
        info.put("goods_list", groups);
        info.put("invalid_goods_list", invalid);
        info.put("not_pay_num", String.valueOf(Carts.unpaid(uid).size()));
        info.put("order_pay_url", ORDER_LIST_URL);
        info.put("total", total(rows));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cart_shipping_tips", new ArrayList<>(tips));
        data.put("cartinfo", info);
        return data;
    }

    static Object list(StubRequest req) {
        String uid = uid(req);
        return uid == null ? NOT_LOGGED_IN : Envelope.ok(cartList(uid, req));
    }

    /** Checks exactly the valid rows whose cart ids are sent ("-1" for none). */
    static Object select(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Set<String> cartIds = ids(req.param("cart_ids"));
        synchronized (Carts.class) {
            for (Carts.Row row : Carts.cart(uid)) {
                row.checked = Carts.invalidReason(row.productId) == null && cartIds.contains(row.cartId);
            }
        }
        return Envelope.ok(cartList(uid, req));
    }

    /** Sets one row's number, within 1 and the stock and the product's limit. */
    static Object update(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        int number = req.intParam("goods_number", 0);
        synchronized (Carts.class) {
            for (Carts.Row row : Carts.cart(uid)) {
                if (row.cartId.equals(req.param("cart_id"))) {
                    JsonObject product = Carts.product(row.productId);
                    int limit = product.has("limit_num") ? product.get("limit_num").getAsInt() : 0;
                    if (number < 1) {
                        return Envelope.fail(2001, "商品数量不能小于1");
                    }
                    if (number > Carts.stockOf(row.productId)) {
                        return Envelope.fail(2002, "库存不足");
                    }
                    if (limit > 0 && number > limit) {
                        return Envelope.fail(2003, "该商品限购" + limit + "件");
                    }
                    row.number = number;
                    return Envelope.ok(cartList(uid, req));
                }
            }
        }
        return Envelope.fail(2004, "购物车中没有该商品");
    }

    static Object delete(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Set<String> cartIds = ids(req.param("cart_ids"));
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (Carts.class) {
            List<Carts.Row> rows = Carts.cart(uid);
            rows.removeIf(row -> cartIds.contains(row.cartId));
            data.put("total", total(rows));
        }
        return Envelope.ok(data);
    }

    static Object cartNum(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cart_num", String.valueOf(Carts.count(uid)));
        return Envelope.ok(data);
    }

    /** Goods on sale under one shipping rule, sorted (2 sales, 3 price by order, 1 newest) and paged. */
    static Object goodsByShipping(StubRequest req) {
        String shippingId = req.param("shipping_id");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement g : Carts.data().getAsJsonArray("goods")) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("shipping_id").getAsString().equals(shippingId) && "1".equals(o.get("is_on_sale").getAsString())) {
                goods.add(o);
            }
        }
        String type = req.param("type");
        Comparator<JsonObject> price = Comparator.comparing(o -> lowestPrice(o));
        if ("2".equals(type)) {
            goods.sort(Comparator.comparingInt((JsonObject o) -> o.get("sales").getAsInt()).reversed());
        } else if ("3".equals(type)) {
            goods.sort("1".equals(req.param("order")) ? price : price.reversed());
        } else if ("1".equals(type)) {
            goods.sort(Comparator.comparingInt((JsonObject o) -> o.get("goods_id").getAsInt()).reversed());
        }
        int pageSize = Math.max(1, req.intParam("page_size", 15));
        int pageNum = Math.max(1, req.intParam("page_num", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < goods.size() && i < pageNum * pageSize; i++) {
            JsonObject o = goods.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", o.get("goods_id").getAsString());
            item.put("goods_name", o.get("goods_name").getAsString());
            item.put("goods_thumb", o.get("goods_thumb").getAsString());
            item.put("shop_price", money(lowestPrice(o)));
            item.put("is_on_sale", "1");
            list.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page_num", pageNum);
        page.put("page_size", pageSize);
        page.put("total_num", goods.size());
        page.put("total_page", Math.max(1, (goods.size() + pageSize - 1) / pageSize));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("page", page);
        return Envelope.ok(data);
    }

    private static BigDecimal lowestPrice(JsonObject goods) {
        BigDecimal low = null;
        for (JsonElement p : goods.getAsJsonArray("products")) {
            BigDecimal v = new BigDecimal(p.getAsJsonObject().get("shop_price").getAsString());
            low = low == null || v.compareTo(low) < 0 ? v : low;
        }
        return low;
    }

    // ---- checkout ----

    /** What is checked out: the product bought now (type 1) or the cart's checked rows (type 2). */
    static List<Carts.Line> lines(StubRequest req, String uid) {
        List<Carts.Line> lines = new ArrayList<>();
        if ("1".equals(req.param("checkout_type"))) {
            if (Carts.product(req.param("product_id")) != null) {
                lines.add(new Carts.Line(req.param("product_id"), Math.max(1, req.intParam("goods_number", 1))));
            }
        } else {
            for (Carts.Row row : Carts.cart(uid)) {
                if (row.checked) {
                    lines.add(new Carts.Line(row.productId, row.number));
                }
            }
        }
        return lines;
    }

    /** Why a line cannot be ordered, or null. */
    static String lineProblem(Carts.Line line) {
        String reason = Carts.invalidReason(line.productId);
        if (reason == null && line.number > Carts.stockOf(line.productId)) {
            reason = "库存不足";
        }
        return reason;
    }

    private static Map<String, Object> goodsLine(Carts.Line line, String orderSn) {
        JsonObject goods = Carts.goodsOf(line.productId);
        JsonObject product = Carts.product(line.productId);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("order_sn", orderSn == null ? "" : orderSn);
        g.put("goods_id", goods.get("goods_id").getAsString());
        g.put("goods_name", goods.get("goods_name").getAsString());
        g.put("show_img_thumb", goods.get("goods_thumb").getAsString());
        g.put("goods_number", String.valueOf(line.number));
        g.put("goods_attr", product.get("goods_attr"));
        g.put("shop_price", product.get("shop_price").getAsString());
        g.put("return_price", "0");
        return g;
    }

    static BigDecimal goodsAmount(List<Carts.Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Carts.Line line : lines) {
            sum = sum.add(Carts.price(line.productId).multiply(BigDecimal.valueOf(line.number)));
        }
        return sum;
    }

    /** The shipping fee: each shipping rule's own fee unless its goods reach its free amount. */
    static BigDecimal shippingFee(List<Carts.Line> lines) {
        Map<String, BigDecimal> byRule = new LinkedHashMap<>();
        for (Carts.Line line : lines) {
            String ruleId = Carts.goodsOf(line.productId).get("shipping_id").getAsString();
            BigDecimal amount = Carts.price(line.productId).multiply(BigDecimal.valueOf(line.number));
            byRule.put(ruleId, byRule.containsKey(ruleId) ? byRule.get(ruleId).add(amount) : amount);
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> e : byRule.entrySet()) {
            JsonObject rule = Carts.rule(e.getKey());
            if (rule != null && e.getValue().compareTo(new BigDecimal(rule.get("free_amount").getAsString())) < 0) {
                fee = fee.add(new BigDecimal(rule.get("ship_fee").getAsString()));
            }
        }
        return fee;
    }

    /** The sample coupon of a code, when the goods amount reaches its minimum; else null. */
    static JsonObject usableCoupon(String code, BigDecimal amount) {
        for (JsonElement c : Carts.data().getAsJsonArray("coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            if (coupon.get("coupon_code").getAsString().equals(code)
                    && amount.compareTo(new BigDecimal(coupon.get("min_amount").getAsString())) >= 0) {
                return coupon;
            }
        }
        return null;
    }

    /** The usable coupon that takes off the most, or null. */
    static JsonObject bestCoupon(BigDecimal amount) {
        JsonObject best = null;
        for (JsonElement c : Carts.data().getAsJsonArray("coupons")) {
            JsonObject coupon = usableCoupon(c.getAsJsonObject().get("coupon_code").getAsString(), amount);
            if (coupon != null && (best == null || new BigDecimal(coupon.get("discount_money").getAsString())
                    .compareTo(new BigDecimal(best.get("discount_money").getAsString())) > 0)) {
                best = coupon;
            }
        }
        return best;
    }

    /** The order totals (OrderToalBean) of some lines with a coupon (null for none). */
    static Map<String, Object> orderTotal(List<Carts.Line> lines, JsonObject coupon) {
        BigDecimal amount = goodsAmount(lines);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.get("discount_money").getAsString());
        BigDecimal fee = shippingFee(lines);
        BigDecimal pay = amount.subtract(discount).max(BigDecimal.ZERO).add(fee);
        int usable = 0;
        int count = 0;
        for (JsonElement c : Carts.data().getAsJsonArray("coupons")) {
            usable += usableCoupon(c.getAsJsonObject().get("coupon_code").getAsString(), amount) != null ? 1 : 0;
        }
        for (Carts.Line line : lines) {
            count += line.number;
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("goods_total_price", money(amount));
        total.put("coupons_discount_money", money(discount));
        total.put("shipping_fee", money(fee));
        total.put("total_return_price", "0.00");
        total.put("wallet_pay", "0.00");
        total.put("wait_pay_money", money(pay));
        total.put("coupon_code", coupon == null ? "" : coupon.get("coupon_code").getAsString());
        total.put("coupon_label", coupon == null ? "" : coupon.get("coupon_label").getAsString());
        total.put("coupon_use_label", usable > 0 ? usable + "张可用" : "无可用优惠券");
        total.put("goods_count", count);
        List<Map<String, Object>> orderpay = new ArrayList<>();
        orderpay.add(pair("商品金额", "¥" + money(amount)));
        orderpay.add(pair("优惠券", "-¥" + money(discount)));
        orderpay.add(pair("运费", "¥" + money(fee)));
        total.put("orderpay", orderpay);
        return total;
    }

    private static Map<String, Object> pair(String name, String value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("value", value);
        return map;
    }

    private static Map<String, Object> couponList(BigDecimal amount) {
        List<Map<String, Object>> valids = new ArrayList<>();
        List<Map<String, Object>> invalids = new ArrayList<>();
        for (JsonElement c : Carts.data().getAsJsonArray("coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            boolean usable = usableCoupon(coupon.get("coupon_code").getAsString(), amount) != null;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("coupon_code", coupon.get("coupon_code").getAsString());
            bean.put("coupon_label", coupon.get("coupon_label").getAsString());
            bean.put("promotion_title", coupon.get("coupon_label").getAsString());
            bean.put("coupon_promotion_type", "1");
            bean.put("discount_money", coupon.get("discount_money").getAsString());
            bean.put("condition_text", "满" + coupon.get("min_amount").getAsString() + "元可用");
            bean.put("expire_text", coupon.get("expire_text").getAsString());
            bean.put("tips", usable ? "" : "未满足使用条件");
            bean.put("coupon_status", usable ? 1 : 0);
            (usable ? valids : invalids).add(bean);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("valids", discount(valids));
        list.put("invalids", discount(invalids));
        list.put("coupon_tips", "每笔订单限用一张优惠券");
        return list;
    }

    private static Map<String, Object> discount(List<Map<String, Object>> coupons) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("count", String.valueOf(coupons.size()));
        map.put("coupons", coupons);
        return map;
    }

    private static JsonArray payments() {
        return Carts.data().getAsJsonArray("payments");
    }

    private static Map<String, Object> orderAddress(String uid, String addressId) {
        Map<String, Object> a = address(uid, addressId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("address_manage_url", "https://m.mallsite.example/address/manage");
        if (a == null) {
            info.put("res_complete", "0");
            info.put("complete_tips", "请添加收货地址");
            return info;
        }
        info.put("address_id", a.get("address_id"));
        info.put("consignee", a.get("consignee"));
        info.put("mobile", a.get("mobile"));
        info.put("mobile_format", a.get("mobile"));
        info.put("region", a.get("region"));
        info.put("address", a.get("address"));
        info.put("res_complete", "1");
        return info;
    }

    /** The checkout page: the best usable coupon is applied unless one is named. */
    static Object checkoutIndex(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        List<Carts.Line> lines = lines(req, uid);
        if (lines.isEmpty()) {
            return Envelope.fail(3001, "请选择要结算的商品");
        }
        List<Carts.Line> ok = new ArrayList<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        for (Carts.Line line : lines) {
            String problem = lineProblem(line);
            if (problem == null) {
                ok.add(line);
            } else {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("invalid_tips", problem);
                group.put("invalid_type", "1");
                group.put("products", Collections.singletonList(goodsLine(line, null)));
                invalid.add(group);
            }
        }
        BigDecimal amount = goodsAmount(ok);
        String code = req.param("coupon_code");
        JsonObject coupon = code == null ? bestCoupon(amount) : usableCoupon(code, amount);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Carts.Line line : ok) {
            goods.add(goodsLine(line, null));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", orderTotal(ok, coupon));
        data.put("address_info", orderAddress(uid, req.param("address_id")));
        data.put("coupon_list", couponList(amount));
        data.put("payment_list", payments());
        data.put("invalid_goods_list", invalid);
        data.put("goods_list", goods);
        return Envelope.ok(data);
    }

    /** New totals for the coupon chosen (none when no code is sent or it no longer applies). */
    static Object confirmCoupon(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        List<Carts.Line> lines = lines(req, uid);
        return Envelope.ok(orderTotal(lines, usableCoupon(req.param("coupon_code"), goodsAmount(lines))));
    }

    /** The pay link that the app hands to the payment SDK for an order and a payment way. */
    static String payParam(Carts.Order order, String amount) {
        String code = "alipay";
        for (JsonElement p : payments()) {
            if (p.getAsJsonObject().get("pay_id").getAsString().equals(order.payId)) {
                code = p.getAsJsonObject().get("pay_code").getAsString();
            }
        }
        try {
            String back = URLEncoder.encode("https://m.mallsite.example/order/detail?order_sn=" + order.orderSn, "UTF-8");
            if ("wxpay".equals(code)) {
                return "mmqjs://xiaoshuxiong/weixinpay?partnerid=stand-in&prepayid=wx" + order.orderSn
                        + "&noncestr=" + Long.toHexString(order.created) + "&timestamp=" + order.created
                        + "&packageStr=WXPay&sign=stand-in&return_url=" + back;
            }
            return "mmqjs://xiaoshuxiong/alipay?prepayid=" + URLEncoder.encode("out_trade_no=" + order.orderSn
                    + "&total_amount=" + amount, "UTF-8") + "&return_url=" + back;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> submitted(Carts.Order order) {
        String amount = money(payAmount(order));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_sn", order.orderSn);
        data.put("order_amount", amount);
        data.put("type", "1");
        data.put("param", payParam(order, amount));
        data.put("jump_url", "");
        data.put("is_distribution_order", order.mmc ? 1 : 0);
        return data;
    }

    static BigDecimal payAmount(Carts.Order order) {
        BigDecimal amount = goodsAmount(order.lines);
        JsonObject coupon = usableCoupon(order.couponCode, amount);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.get("discount_money").getAsString());
        return amount.subtract(discount).max(BigDecimal.ZERO).add(shippingFee(order.lines));
    }

    /** Makes an unpaid order of the checkout and takes its rows out of the cart. */
    static Object submit(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        synchronized (Carts.class) {
            List<Carts.Line> lines = lines(req, uid);
            if (lines.isEmpty()) {
                return fail(3001, "请选择要结算的商品", "shopapp://shop.example?type=cart_list");
            }
            for (Carts.Line line : lines) {
                if (lineProblem(line) != null) {
                    return fail(3002, "部分商品" + lineProblem(line) + "，请返回购物车修改", "shopapp://shop.example?type=cart_list");
                }
            }
            if (address(uid, null) == null) {
                return fail(3003, "请添加收货地址", "");
            }
            Carts.Order order = Carts.order(uid, lines, false,
                    usableCoupon(req.param("coupon_code"), goodsAmount(lines)) == null ? "" : req.param("coupon_code"),
                    req.param("pay_id"));
            if (!"1".equals(req.param("checkout_type"))) {
                Carts.cart(uid).removeIf(row -> row.checked);
            }
            return Envelope.ok(submitted(order));
        }
    }

    private static Carts.Order unpaidMmc(String uid) {
        for (Carts.Order order : Carts.unpaid(uid)) {
            if (order.mmc) {
                return order;
            }
        }
        return null;
    }

    /** The shopkeeper package page; it tells of an unpaid package order of the user. */
    static Object buyMmc(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        String productId = req.param("product_id");
        if (Carts.product(productId) == null) {
            return Envelope.fail(3004, "开店礼包不存在");
        }
        List<Carts.Line> lines = Collections.singletonList(new Carts.Line(productId, 1));
        Carts.Order old = unpaidMmc(uid);
        JsonObject service = Carts.data().getAsJsonObject("mmc_service");
        Map<String, Object> serviceInfo = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : service.entrySet()) {
            serviceInfo.put(e.getKey(), e.getValue().getAsString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("address_info", orderAddress(uid, req.param("address_id")));
        data.put("total", orderTotal(lines, null));
        data.put("service_info", serviceInfo);
        data.put("goods_list", Collections.singletonList(goodsLine(lines.get(0), null)));
        data.put("confirm_tips", "您有一笔未支付的开店订单，是否继续支付？");
        data.put("payment_list", payments());
        data.put("has_not_pay_order", old == null ? "0" : "1");
        data.put("not_pay_order_sn", old == null ? "" : old.orderSn);
        return Envelope.ok(data);
    }

    /**
     * Makes the package order with the invite code it was bought under, which a user must hold; an
     * unpaid earlier one is cancelled only when asked.
     */
    static Object addMmc(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        if (!AccountEndpoints.holdsInviteCode(req.param("invite_code"))) {
            return fail(3006, "邀请码不存在", "");
        }
        synchronized (Carts.class) {
            Carts.Order old = unpaidMmc(uid);
            if (old != null) {
                if (req.intParam("cancel_old_order", 0) != 1) {
                    return fail(3005, "您有一笔未支付的开店订单", "shopapp://shop.example?type=pay&order_sn=" + old.orderSn);
                }
                Carts.cancel(old);
            }
            Carts.Line line = new Carts.Line(req.param("product_id"), 1);
            if (Carts.product(line.productId) == null || lineProblem(line) != null) {
                return fail(3004, "开店礼包暂不可购买", "");
            }
            Carts.Order order = Carts.order(uid, Collections.singletonList(line), true, "", req.param("pay_id"));
            order.inviteCode = req.param("invite_code");
            return Envelope.ok(submitted(order));
        }
    }

    // ---- paying an order ----

    /** The unpaid order of the user, or a failure to answer with. */
    private static Object unpaidOrder(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Carts.Order order = Carts.findOrder(uid, req.param("order_sn"));
        if (order == null) {
            return Envelope.fail(4001, "订单不存在");
        }
        if (!"unpaid".equals(order.status)) {
            return Envelope.fail(4002, "订单已取消");
        }
        if (System.currentTimeMillis() / 1000 > order.endTime) {
            Carts.cancel(order);
            return Envelope.fail(4003, "订单已超时关闭");
        }
        return order;
    }

    static Object orderPay(StubRequest req) {
        Object found = unpaidOrder(req);
        if (!(found instanceof Carts.Order)) {
            return found;
        }
        Carts.Order order = (Carts.Order) found;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Carts.Line line : order.lines) {
            goods.add(goodsLine(line, order.orderSn));
        }
        Map<String, Object> total = orderTotal(order.lines, usableCoupon(order.couponCode, goodsAmount(order.lines)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("end_time", String.valueOf(order.endTime));
        data.put("now", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("order_sn", order.orderSn);
        // no address row: the pay page lists goods, totals and pay ways only
        data.put("goods_list", goods);
        data.put("payment_list", payments());
        data.put("total", total);
        return Envelope.ok(data);
    }

    /** Changes the order's payment way and answers a new pay link. */
    static Object payUrl(StubRequest req) {
        Object found = unpaidOrder(req);
        if (!(found instanceof Carts.Order)) {
            return found;
        }
        Carts.Order order = (Carts.Order) found;
        order.payId = req.param("pay_id");
        return Envelope.ok(submitted(order));
    }

    /** The result page: the order is still unpaid here, so the page says so. */
    static Object paySuccess(StubRequest req) {
        String uid = uid(req);
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Carts.Order order = Carts.findOrder(uid, req.param("order_sn"));
        if (order == null) {
            return Envelope.fail(4001, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_text", "待支付");
        data.put("order_link", "https://m.mallsite.example/order/detail?order_sn=" + order.orderSn);
        data.put("notice_text", "订单" + order.orderSn + "尚未支付，请在30分钟内完成支付");
        return Envelope.ok(data);
    }
}
