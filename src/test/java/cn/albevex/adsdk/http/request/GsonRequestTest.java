/*
 * Calls GsonRequest.parseNetworkResponse directly on hand-built 200 responses, with no queue or
 * network involved. The tests cover Gson parsing, the error for empty or malformed bodies, the
 * raw-string path, and the choice of POST when parameters are given.
 */
package cn.albevex.adsdk.http.request;


import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import cn.albevex.adsdk.model.ThreadMonitorBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    /**
     * Wraps the text as a 200 Volley response with a UTF-8 JSON Content-Type and notModified
     * false.
     */
    private static NetworkResponse body(String json) {
        return new NetworkResponse(200, json.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), false);
    }

    @Test
    public void parsesAnAdResponseWithGson() {
        GsonRequest<ThreadMonitorBean> request =
                new GsonRequest<>("https://ad-gateway.example/data/threadMonitor", ThreadMonitorBean.class);
        // The JSON array fills ThreadMonitorBean's list in order, so index 1 holds "b".
        Response<ThreadMonitorBean> response = request.parseNetworkResponse(body("{\"list\":[\"a\",\"b\"]}"));
        assertTrue(response.isSuccess());
        assertEquals(2, response.result.list.size());
        assertEquals("b", response.result.list.get(1));
    }

    @Test
    public void emptyOrBrokenBodyIsAnErrorCarryingTheBody() {
        GsonRequest<ThreadMonitorBean> request =
                new GsonRequest<>("https://ad-gateway.example/data/threadMonitor", ThreadMonitorBean.class);
        // An empty body yields an error response, not a success with a null result.
        assertFalse(request.parseNetworkResponse(body("")).isSuccess());
        Response<ThreadMonitorBean> broken = request.parseNetworkResponse(body("{list:"));
        assertFalse(broken.isSuccess());
        // The error's message is the unparsed body, so whoever reads the failure can see exactly
        // what the server sent.
        assertEquals("{list:", broken.error.getMessage());
    }

    @Test
    public void aStringRequestGetsTheRawBodyAndParamsMakeAPost() {
        // A parameter map, even one holding just a null value, makes the request a POST. With
        // String as the target type, the body comes back exactly as received.
        GsonRequest<String> post = new GsonRequest<>("https://ad-gateway.example/x",
                Collections.<String, Object>singletonMap("k", null), String.class);
        assertEquals(com.android.volley.Request.Method.POST, post.getMethod());
        assertEquals("not json", post.parseNetworkResponse(body("not json")).result);
    }
}
