/*
 * Runs the ad SDK against StubServer under Robolectric and checks both what reaches the listener
 * and what the server counts. Before each test, setUp starts the server and initialises ADUtils
 * with a fixed device map. Each request is sent from an anonymous Listener's initializer, and
 * await then pumps the main looper until one callback has fired. Tracking is checked by reading a
 * stats counter before the request and waiting for it to rise by one.
 */
package cn.albevex.adsdk;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.albevex.adsdk.http.listener.ResponseListener2;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import stubserver.Stats;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ADUtilsTest {
    /**
     * The stats endpoint whose counters track.pv and track.cb the tests read.
     */
    private static final String STATS = "https://ad-gateway.example/stats";
    private Application app;

    /** Records what the SDK hands back. */
    private static class Listener extends ResponseListener2<Object> {
        /**
         * Holds the failure text; each of the three response fields holds the success of its own
         * request kind.
         */
        String failure;
        ScreenAdsResponse screen;
        NormalAdsResponse normal;
        SearchTopicsResponse topics;

        @Override
        public void onFailure(String reason) {
            failure = reason;
        }

        @Override
        public void onScreenAdsSuccess(ScreenAdsResponse response, String adlink) {
            screen = response;
        }

        @Override
        public void onNormalAdsSuccess(NormalAdsResponse response, String adlink) {
            normal = response;
        }

        @Override
        public void onSearchTopicsSuccess(SearchTopicsResponse response, String adlink) {
            topics = response;
        }

        /**
         * Every field starts null, so this turns true as soon as any one callback has run.
         */
        boolean answered() {
            return failure != null || screen != null || normal != null || topics != null;
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Map<String, String> device = new HashMap<>();
        device.put("deviceId", "device-1");
        device.put("provider", "46000");
        // init must run before each request; the device map carries only a device id and a
        // provider code.
        ADUtils.INSTANCE.init(app, "4", "pt", device);
    }

    /** Volley answers on the main looper: idle it until the listener has heard. */
    private static Listener await(Listener listener) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round sleeps so the network thread can
        // finish, then idles the main looper so Volley's posted callback runs. The loop stops
        // early once the listener has heard.
        for (int i = 0; i < 200 && !listener.answered(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listener;
    }

    @Test
    public void screenAdIsFetchedSignedAndTracked() throws Exception {
        // The baseline is read first, so the check concerns the increase and not an absolute
        // count.
        int pv = Stats.count(STATS, "track.pv");
        int cb = Stats.count(STATS, "track.cb");
        // The double-brace initializer sends the request with the new listener as this, so the
        // request is already under way when await starts polling.
        Listener listener = await(new Listener() {{
            ADUtils.INSTANCE.getScreenAds(RuntimeEnvironment.getApplication(), this, "42");
        }});

        assertNull(listener.failure);
        assertEquals("s1", listener.screen.data.ad_id);
        assertEquals("Spring sale", listener.screen.data.content.title);
        assertEquals(pv + 1, Stats.await(STATS, "track.pv", pv + 1));
        assertEquals(cb + 1, Stats.await(STATS, "track.cb", cb + 1));
    }

    @Test
    public void normalAdsTrackEachAd() throws Exception {
        int pv = Stats.count(STATS, "track.pv");
        Listener listener = await(new Listener() {{
            ADUtils.INSTANCE.getNormalAds(RuntimeEnvironment.getApplication(), "1", "home", "", "", "42", this);
        }});
        assertEquals("n1", listener.normal.data.list.get(0).ad_id);
        assertEquals(pv + 1, Stats.await(STATS, "track.pv", pv + 1));
    }

    @Test
    public void searchAdsNeedAKeywordAndAMatch() throws Exception {
        // An empty parameter map fails synchronously with the SDK's fixed missing-parameter text,
        // which is why no await comes before the assertion.
        Listener none = new Listener();
        ADUtils.INSTANCE.getSearchTopics(app, new HashMap<String, Object>(), none);
        assertEquals("缺少必要的参数", none.failure);

        Map<String, Object> params = new HashMap<>();
        params.put(ADUtils.KEYWORD, "Scarf");
        final Map<String, Object> found = params;
        Listener match = await(new Listener() {{
            ADUtils.INSTANCE.getSearchTopics(RuntimeEnvironment.getApplication(), found, this);
        }});
        // The failure text doubles as the assertion message, so a failing run shows what the
        // server answered.
        assertNull(match.failure, match.failure);
        assertEquals("Scarf styling tips", match.topics.data.thread.title);

        final Map<String, Object> missing = new HashMap<>();
        missing.put(ADUtils.KEYWORD, "nothing like it");
        // A keyword the server cannot match ends in onFailure, and its text carries the server's
        // body with code 2001.
        Listener noMatch = await(new Listener() {{
            ADUtils.INSTANCE.getSearchTopics(RuntimeEnvironment.getApplication(), missing, this);
        }});
        assertNull(noMatch.topics);
        assertNotNull(noMatch.failure);
        assertTrue(noMatch.failure, noMatch.failure.contains("\"code\":\"2001\""));
    }
}
