/*
 * Drives SettingActivity under Robolectric. The first test writes a cache file and presets the
 * "slice_mode" preference, then checks the cache label before and after clearing, and checks that
 * the notice checkbox writes the preference. The second test logs in through MeTestSupport.logIn
 * and attaches UserCtenterFragment. It opens settings from the centre's header row, logs out, and
 * polls both the push statistics and the centre's row count. pushBindings returns the JSON
 * "bindings" member as raw text, and the tests search that text for the quoted uid.
 */
package cn.albevex.socialec.module.center.activity;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.fragment.UserCtenterFragment;
import cn.albevex.socialec.user.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;
import util.preferences.PrefStore;

import static cn.albevex.socialec.module.center.MeTestSupport.logIn;
import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the cache size shown and cleared, the notification switch kept, and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void clearsTheCacheAndKeepsTheNotificationSwitch() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 2 MiB of zero bytes (2 × 1024 × 1024 = 2097152), enough that the label cannot
            // round to 0.00M.
            out.write(new byte[2 * 1024 * 1024]);
        }
        // Starting from true means the single click at 347 must turn the stored value to false.
        PrefStore.getInstance().saveBoolean("slice_mode", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertNotEquals("当前缓存是:0.00M", size.getText().toString());

        settings.findViewById(R.id.rl_clear).performClick();
        // Advancing the main looper by one second lets delayed main-thread work from the clear run
        // before the file and label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        assertEquals("当前缓存是:0.00M", size.getText().toString());

        CheckBox notice = settings.findViewById(R.id.cb_notice);
        notice.performClick();
        assertFalse(PrefStore.getInstance().getBoolean("slice_mode"));
    }

    private static String pushBindings() throws Exception {
        // Reads the push statistics endpoint over a plain URL stream and parses the body with
        // Gson.
        try (java.io.InputStream in = new java.net.URL("https://api.service.example/api/v1/push/stats").openStream()) {
            return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8"))
                    .getAsJsonObject().get("bindings").toString();
        }
    }

    @Test
    public void logoutUnbindsPushAndTheCentreShowsTheLoggedOutRows() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        logIn(host, "shopkeeper", "secret123");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserCtenterFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycle_view);
        // Waits for both the logged-in layout of 8 rows and the push binding for uid 10001 before
        // logging out. The quotes keep a uid such as "100010" from matching.
        await(() -> rows(list) == 8 && pushBindings().contains("\"10001\""));

        // The settings icon sits in the header, which is row 0.
        row(list, 0).findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_exit).performClick();
        // Logout finishes the screen at once, with no server round trip needed before this check.
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance(host).isLoggedIn());
        // the push binding is dropped at the server and the centre reloads as logged out (UserChangedEvent)
        await(() -> !pushBindings().contains("\"10001\"") && rows(list) == 6);
    }
}
