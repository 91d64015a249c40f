/*
 * Exercises MMWebActivity's openAliDetailPage bridge against AlibcTrade and the StubServer, whose
 * /stats endpoint counts purchase reports. With paidOrders set, AlibcTrade.show reports a trade
 * success carrying those orders. With it null, show fails or hands the page to Taobao, and no
 * report may follow. Each test reads the current count first and compares against it.
 */
package cn.albevex.socialec.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.albevex.socialec.web.MMWebActivity;

import com.alibaba.baichuan.android.trade.AlibcTrade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.Stats;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page opens a Taobao goods page (android.openAliDetailPage): the trade SDK starts on first use;
 * a purchase made there is reported to van with the page's rid, and without the Taobao app nothing is.
 */
@RunWith(RobolectricTestRunner.class)
public class AliTradeHelperTest {
    private static final String STATS = "https://van.appsite.example/stats";
    /**
     * Bridge payload: the goods id to open and the rid the report is expected to carry.
     */
    private static final String DETAIL = "{\"data\":{\"goods_id\":\"5566\",\"rid\":\"r-9\"}}";

    @After
    public void tearDown() {
        // paidOrders is static, so it is cleared to keep one test's paid orders out of the next.
        AlibcTrade.paidOrders = null;
    }

    private MMWebActivity openPage() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MMWebActivity.class)
                .putExtra("urlpath", "https://m.mallsite.example/tb");
        return Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each time, until the count
     * leaves before. That bounds the wait near five seconds; a single read could miss a report
     * sent later.
     */
    private static int reportsAfter(int before) throws Exception {
        for (int i = 0; i < 100 && Stats.count(STATS, "buy.reports") == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return Stats.count(STATS, "buy.reports");
    }

    @Test
    public void reportsAPurchaseWithThePagesRid() throws Exception {
        MMWebActivity activity = openPage();
        int before = Stats.count(STATS, "buy.reports");
        // Set before the call so show takes its success branch.
        AlibcTrade.paidOrders = Arrays.asList("T1", "T2");
        activity.jsInterface.openAliDetailPage(DETAIL);
        assertEquals(before + 1, reportsAfter(before));
        assertEquals("r-9", Stats.of(STATS).get("last.rid").getAsString());
        // Both paid order numbers are expected, joined by a comma and a space.
        assertEquals("T1, T2", Stats.of(STATS).get("last.order_sn").getAsString());
    }

    @Test
    public void withoutTaobaoNothingIsReported() throws Exception {
        MMWebActivity activity = openPage();
        int before = Stats.count(STATS, "buy.reports");
        activity.jsInterface.openAliDetailPage(DETAIL);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(before, Stats.count(STATS, "buy.reports"));
    }
}
