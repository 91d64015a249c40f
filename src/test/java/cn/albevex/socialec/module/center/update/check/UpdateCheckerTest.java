package cn.albevex.socialec.module.center.update.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.update.server.UpdateService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update (G6): the stand-in's newer version is offered, and accepting it starts the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadStarts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker.checkUpdate(activity, true);
        // The loading dialog shows first; the update dialog follows the stand-in's answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && (dialog == null || dialog.findViewById(R.id.tv_ok) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Not a forced update: it can be put off.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.tv_ok).performClick();
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("2.0.0", download.getStringExtra("apkversion"));
        assertTrue(download.getStringExtra("apkpath").endsWith("/download/socialec.apk"));
    }
}
