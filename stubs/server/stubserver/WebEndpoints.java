package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The web area's endpoints of the stand-in server: the JS bridge's host and action whitelist, the
 * whitelist of outside app schemes the web container may open, and the Taobao purchase report
 * (van), with a count of the reports ({@code /stats}). The lists come from the "web" key of the sample data file; reported purchases are kept.
 */
final class WebEndpoints {
    private static final String API = "xapi.mallsite.example";
    private static final String VAN = "van.appsite.example";
    /** Purchases reported by the app: uid, rid and order numbers of each report. */
    static final List<String[]> trades = new ArrayList<>();

    private WebEndpoints() {
    }

    static void register(StubServer.Router r) {
        r.signed(API, "/api/v1/mjssdk/getWhiteList", req -> Envelope.ok(data().get("js_whitelist")));
        r.signed(API, "/api/v1/client/getUrlScheme", req -> {
            JsonObject out = new JsonObject();
            out.add("list", data().get("url_schemes"));
            return Envelope.ok(out);
        });
        r.signed(VAN, "/mai-mapi/api/buy/buyTradeSuccess", req -> {
            if (req.param("order_sn") == null) {
                return Envelope.fail(1, "order_sn is required");
            }
            synchronized (trades) {
                trades.add(new String[]{req.param("uid"), req.param("rid"), req.param("order_sn")});
            }
            return Envelope.ok("");
        });
        r.open(VAN, "/stats", req -> {
            JsonObject out = new JsonObject();
            synchronized (trades) {
                out.addProperty("buy.reports", trades.size());
                if (!trades.isEmpty()) {
                    String[] last = trades.get(trades.size() - 1);
                    out.addProperty("last.uid", last[0]);
                    out.addProperty("last.rid", last[1]);
                    out.addProperty("last.order_sn", last[2]);
                }
            }
            return out;
        });
    }

    private static JsonObject data() {
        return StubData.area("web");
    }
}
