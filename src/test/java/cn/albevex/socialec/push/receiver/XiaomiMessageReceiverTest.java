/*
 * Tests XiaomiMessageReceiver and PushManager under Robolectric. deliver() wraps JSON content in a
 * MiPushMessage, broadcasts it to the app and idles the main looper so the receiver runs;
 * notifications are counted through the shadow NotificationManager. Reports the code sends to the
 * stats endpoint are read back with Stats. Because they arrive asynchronously, the tests poll for
 * them in loops that idle the looper and sleep. setUp resets shared static state before each test:
 * slice_mode on, the receiver's pushKeys cleared and uid 10001 set.
 */
package cn.albevex.socialec.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.user.UserSession;
import stubserver.Stats;
import stubserver.StubServer;
import util.preferences.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaomiMessageReceiverTest {
    /**
     * Endpoint whose counters and bindings Stats reads; every check on reports, syncs and device
     * bindings goes through this URL.
     */
    private static final String STATS = "https://api.service.example/api/v1/push/stats";
    /**
     * A type-0 message with one ad; %s is filled with the _k key that the receiver compares to
     * drop repeats.
     */
    private static final String PUSH = "{\"type\":0,\"data\":[{\"type\":\"ad\",\"_t\":\"m\",\"_k\":\"%s\","
            + "\"adurl\":\"https://www.shop-site.example/mobile/sale.html\",\"title\":\"Sale today\",\"theme\":\"Shop\"}]}";
    /**
     * A type-1 message with one ad notice and a points entry of count 5, which should become
     * PushManager's pending points.
     */
    private static final String POINTS = "{\"type\":1,\"msg\":[{\"type\":\"ad\",\"mqtt\":{\"theme\":\"Shop\","
            + "\"title\":\"New notice\",\"adurl\":\"https://www.shop-site.example/mobile/notice.html\"}}],"
            + "\"data\":[{\"type\":\"1\",\"count\":5}]}";
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefStore.getInstance().saveBoolean("slice_mode", true);
        // pushKeys is static, so clearing it stops keys shown in one test from suppressing the
        // same key in the next.
        XiaomiMessageReceiver.pushKeys = null;
        UserSession.getInstance(app).setUid("10001");
    }

    /** What the push SDK does with a message from its server: hand it to the app's receiver. */
    private void deliver(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        // The broadcast is limited to this app's package and carries the message under the SDK's
        // message key.
        app.sendBroadcast(new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName()).putExtra(MiPushClient.KEY_MESSAGE, message));
        // Robolectric holds main-looper work until it is idled; this makes the receiver run before
        // deliver returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and returns quietly on timeout so the
     * caller's assertEquals reports the miss.
     */
    private static void idleUntil(String key, int expected) throws Exception {
        for (int i = 0; i < 100 && Stats.count(STATS, key) < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void registeredDeviceIsBoundToTheUserAndUnboundOnLogout() throws Exception {
        PushManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // After init and one idle, the receiver must already hold a registration id, which the
        // binding check below uses.
        assertNotNull(XiaomiMessageReceiver.registrationId);

        PushManager.register("10001");
        JsonObject bindings = null;
        // Polls for about five seconds until the server's bindings contain uid 10001.
        for (int i = 0; i < 100 && (bindings == null || !bindings.has("10001")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            bindings = Stats.of(STATS).getAsJsonObject("bindings");
        }
        String binding = bindings.get("10001").getAsString();
        // The binding must end with mama10001, a bar and the registration id, and the device must
        // hold exactly one alias.
        assertTrue(binding, binding.endsWith("mama10001|" + XiaomiMessageReceiver.registrationId));
        assertEquals(1, MiPushClient.getAllAlias(app).size());

        PushManager.logout("10001");
        // The alias is gone as soon as logout returns, while the server-side unbinding is polled
        // for afterwards.
        assertEquals("the device keeps no alias of the user", 0, MiPushClient.getAllAlias(app).size());
        for (int i = 0; i < 100 && bindings.has("10001"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            bindings = Stats.of(STATS).getAsJsonObject("bindings");
        }
        assertTrue(!bindings.has("10001"));
        assertEquals(0, PushManager.getPendingPoints());
    }

    @Test
    public void pushIsShownOnceReportedAndOpensItsPage() throws Exception {
        // Counts are read first because the server keeps totals across tests; two k1 deliveries,
        // the dropped repeat included, must add two reports.
        int clicks = Stats.count(STATS, "push.click.k1");
        // the first message after start is checked and recorded like every later one
        deliver(String.format(PUSH, "k1"));
        assertEquals(1, notifications());
        deliver(String.format(PUSH, "k1"));
        assertEquals("a key already shown is dropped", 1, notifications());
        // Moves the looper clock 500 ms ahead between deliveries; key k is then checked against
        // the shown k1 and still counts as new.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        deliver(String.format(PUSH, "k"));
        assertEquals("a key that is only part of a shown key is new", 2, notifications());
        // every delivery is reported
        idleUntil("push.click.k1", clicks + 2);
        assertEquals(clicks + 2, Stats.count(STATS, "push.click.k1"));

        // tapping the notification opens the ad page
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Firing the content intent starts the ad page, whose urlpath extra must equal the
        // message's adurl.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.shop-site.example/mobile/sale.html", page.getStringExtra("urlpath"));
    }

    @Test
    public void messagesAreDroppedWhenLoggedOutOrSwitchedOff() {
        // With no uid, or with slice_mode off, each delivery is dropped without a notification;
        // each case uses two new keys.
        UserSession.getInstance(app).clearUid();
        deliver(String.format(PUSH, "k2"));
        deliver(String.format(PUSH, "k3"));
        assertEquals(0, notifications());

        UserSession.getInstance(app).setUid("10001");
        PrefStore.getInstance().saveBoolean("slice_mode", false);
        deliver(String.format(PUSH, "k4"));
        deliver(String.format(PUSH, "k5"));
        assertEquals(0, notifications());
    }

    @Test
    public void pointMessageSetsTheRedDotAndSyncs() throws Exception {
        // A single delivery posts a notification and records 5 pending points.
        deliver(POINTS);
        assertEquals(1, notifications());
        assertEquals(5, PushManager.getPendingPoints());

        int synced = Stats.count(STATS, "push.sync.1=0");
        // Reporting type 1 with count 0 sends a sync counted as push.sync.1=0 and sets pending
        // points back to 0.
        PushManager.reportPoints(1, 0);
        idleUntil("push.sync.1=0", synced + 1);
        assertEquals(synced + 1, Stats.count(STATS, "push.sync.1=0"));
        assertEquals(0, PushManager.getPendingPoints());
    }
}
