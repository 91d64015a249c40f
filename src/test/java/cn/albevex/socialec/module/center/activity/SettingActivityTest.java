package cn.albevex.socialec.module.center.activity;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albevex.socialec.R;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings (G5): the cache size shown and cleared, and the notification switch kept. */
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
            out.write(new byte[2 * 1024 * 1024]);
        }
        PrefStore.getInstance().saveBoolean("slice_mode", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertNotEquals("当前缓存是:0.00M", size.getText().toString());

        settings.findViewById(R.id.rl_clear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        assertEquals("当前缓存是:0.00M", size.getText().toString());

        CheckBox notice = settings.findViewById(R.id.cb_notice);
        notice.performClick();
        assertFalse(PrefStore.getInstance().getBoolean("slice_mode"));
    }
}
