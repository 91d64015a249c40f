package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** The shop API's answer shape, as the app's BaseResponse reads it: status, code, msg, data. */
public final class Envelope {
    private Envelope() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", 1);
        map.put("code", 0);
        map.put("msg", "ok");
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", 0);
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }
}
