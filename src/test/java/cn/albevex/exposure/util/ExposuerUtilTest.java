/*
 * Robolectric tests that drive the ExposuerUtil singleton and check what reaches the collector on
 * the server StubServer starts. Each test reads Stats counters for the STATS key first and then
 * asserts the increase, because the server and its counters last for the whole class. The result
 * of Stats.await with the target count is compared against that target. Events are built with
 * item(), and the util is configured again through started() before each use.
 */
package cn.albevex.exposure.util;

import android.content.Context;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.albevex.exposure.bean.Properties;
import cn.albevex.exposure.bean.ReportEventBean;
import stubserver.Stats;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExposuerUtilTest {
    /**
     * The key under which Stats counts batches and events received from the util.
     */
    private static final String STATS = "https://collector.example/stats";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * A map without the ReportEventBean under REPORT_EVENT is not counted, as the empty map later
     * in the test shows.
     */
    private static Map<String, Object> item(String id) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(ReportEventBean.REPORT_EVENT, new ReportEventBean());
        extras.put(Properties.ITEMID, id);
        return extras;
    }

    /**
     * getInstance returns the same object in every test, so startWithConfiguration runs again on
     * it each time with the same deviceId key.
     */
    private static ExposuerUtil started() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> keys = new HashMap<>();
        keys.put("deviceId", "device-1");
        ExposuerUtil util = ExposuerUtil.getInstance();
        util.startWithConfiguration(context, keys);
        return util;
    }

    @Test
    public void impressionBatchReachesTheCollectorOnce() throws Exception {
        int batches = Stats.count(STATS, "batch");
        int impressions = Stats.count(STATS, "event.impression");
        int clicks = Stats.count(STATS, "event.click");
        ExposuerUtil util = started();
        util.addimPression(item("g1"));
        util.addimPression(item("g2"));
        // without the report event there is nothing to count
        util.addimPression(new HashMap<String, Object>());
        util.requestListPression();

        // g1 and g2 add 2 impressions; the empty map adds none.
        assertEquals(impressions + 2, Stats.await(STATS, "event.impression", impressions + 2));
        // the batch was cleared once sent: a second send posts nothing
        util.requestListPression();
        util.addClickPression(item("g1"));
        // Two batches: one from the first requestListPression and one carrying the click. The
        // second requestListPression adds no batch, so impressions stay at +2 and clicks rise by
        // 1.
        assertEquals(batches + 2, Stats.await(STATS, "batch", batches + 2));
        assertEquals(impressions + 2, Stats.count(STATS, "event.impression"));
        assertEquals(clicks + 1, Stats.count(STATS, "event.click"));
    }

    @Test
    public void aClickWaitingForAShareChannelIsSentWithoutOne() throws Exception {
        int clicks = Stats.count(STATS, "event.click");
        Map<String, Object> shared = item("g3");
        // A mark that holds the share-channel placeholder still leads to exactly one counted
        // click.
        shared.put(Properties.ITEM_MARK, "ad___SHARECHANEL__");
        started().addClickPression(shared);
        assertEquals(clicks + 1, Stats.await(STATS, "event.click", clicks + 1));
    }

    @Test
    public void linkOpenIsTracked() throws Exception {
        int opens = Stats.count(STATS, "open.1");
        ExposuerUtil util = started();
        // An open link with a utm_uuid parameter is counted under open.1.
        util.requestUriTrack(Uri.parse("socialec://open?utm_uuid=u-42"));
        assertEquals(opens + 1, Stats.await(STATS, "open.1", opens + 1));
    }
}
