package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in shop state for carts and orders (the "cart" key of the sample data): the goods with
 * their SKUs ("products"), shipping rules, coupons, addresses and payment ways, each user's cart
 * and the orders made from it. Add-to-cart of the goods details screen goes through {@link #add}.
 * Nothing here ever marks an order paid: no payment app answers on this machine.
 */
public final class Carts {
    /** One cart row. */
    static final class Row {
        final String cartId;
        final String productId;
        int number;
        boolean checked;

        Row(String cartId, String productId, int number, boolean checked) {
            this.cartId = cartId;
            this.productId = productId;
            this.number = number;
            this.checked = checked;
        }
    }

    /** One order line: a product and how many. */
    static final class Line {
        final String productId;
        final int number;

        Line(String productId, int number) {
            this.productId = productId;
            this.number = number;
        }
    }

    /** One order. */
    static final class Order {
        String orderSn;
        String uid;
        List<Line> lines = new ArrayList<>();
        boolean mmc;
        String inviteCode = "";
        String couponCode = "";
        String payId;
        String status = "unpaid";
        long created;
        long endTime;
    }

    private static final Map<String, List<Row>> carts = new LinkedHashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Integer> stock = new LinkedHashMap<>();
    private static int nextCartId = 5000;
    private static int nextOrder = 1;

    private Carts() {
    }

    static JsonObject data() {
        return StubData.area("cart");
    }

    /** The goods record that holds a product id, or null. */
    static JsonObject goodsOf(String productId) {
        for (JsonElement g : data().getAsJsonArray("goods")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The product (SKU) record of a product id, or null. */
    static JsonObject product(String productId) {
        JsonObject goods = goodsOf(productId);
        if (goods == null) {
            return null;
        }
        for (JsonElement p : goods.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    static synchronized int stockOf(String productId) {
        Integer left = stock.get(productId);
        if (left == null) {
            JsonObject p = product(productId);
            left = p == null ? 0 : p.get("stock").getAsInt();
            stock.put(productId, left);
        }
        return left;
    }

    static BigDecimal price(String productId) {
        return new BigDecimal(product(productId).get("shop_price").getAsString());
    }

    /** Why a product cannot be bought now, or null when it can. */
    static String invalidReason(String productId) {
        JsonObject goods = goodsOf(productId);
        if (goods == null || !"1".equals(goods.get("is_on_sale").getAsString())) {
            return "商品已下架";
        }
        if (stockOf(productId) <= 0) {
            return "商品已售罄";
        }
        return null;
    }

    static JsonObject rule(String shippingId) {
        for (JsonElement r : data().getAsJsonArray("shipping_rules")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(shippingId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's cart, filled from the sample carts on first use. */
    static synchronized List<Row> cart(String uid) {
        List<Row> rows = carts.get(uid);
        if (rows == null) {
            rows = new ArrayList<>();
            JsonObject sample = data().getAsJsonObject("carts");
            JsonArray given = sample == null ? null : sample.getAsJsonArray(uid);
            if (given != null) {
                for (JsonElement e : given) {
                    JsonObject o = e.getAsJsonObject();
                    rows.add(new Row(String.valueOf(nextCartId++), o.get("product_id").getAsString(),
                            o.get("goods_number").getAsInt(), o.has("is_check") && "1".equals(o.get("is_check").getAsString())));
                }
            }
            carts.put(uid, rows);
        }
        return rows;
    }

    /**
     * Adds a product to a user's cart (a product already there gets the number added) and returns
     * the cart row's id; null when the product is unknown, off sale or the stock is short.
     */
    public static synchronized String add(String uid, String productId, int number) {
        if (number < 1 || invalidReason(productId) != null) {
            return null;
        }
        for (Row row : cart(uid)) {
            if (row.productId.equals(productId)) {
                if (row.number + number > stockOf(productId)) {
                    return null;
                }
                row.number += number;
                row.checked = true;
                return row.cartId;
            }
        }
        if (number > stockOf(productId)) {
            return null;
        }
        Row row = new Row(String.valueOf(nextCartId++), productId, number, true);
        cart(uid).add(row);
        return row.cartId;
    }

    /** The number of goods in a user's cart (the badge). */
    public static synchronized int count(String uid) {
        int n = 0;
        for (Row row : cart(uid)) {
            n += row.number;
        }
        return n;
    }

    /** Creates an unpaid order and holds its stock. */
    static synchronized Order order(String uid, List<Line> lines, boolean mmc, String couponCode, String payId) {
        Order order = new Order();
        order.orderSn = String.format("SN%08d", nextOrder++);
        order.uid = uid;
        order.lines.addAll(lines);
        order.mmc = mmc;
        order.couponCode = couponCode == null ? "" : couponCode;
        order.payId = payId;
        order.created = System.currentTimeMillis() / 1000;
        order.endTime = order.created + 30 * 60;
        for (Line line : lines) {
            stock.put(line.productId, stockOf(line.productId) - line.number);
        }
        orders.put(order.orderSn, order);
        return order;
    }

    static synchronized Order findOrder(String uid, String orderSn) {
        Order order = orderSn == null ? null : orders.get(orderSn);
        return order != null && order.uid.equals(uid) ? order : null;
    }

    static synchronized List<Order> unpaid(String uid) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid.equals(uid) && "unpaid".equals(order.status)) {
                list.add(order);
            }
        }
        return list;
    }

    /** Cancels an unpaid order and gives its stock back. */
    static synchronized void cancel(Order order) {
        order.status = "cancelled";
        for (Line line : order.lines) {
            stock.put(line.productId, stockOf(line.productId) + line.number);
        }
    }
}
