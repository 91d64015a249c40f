/*
 * Tests UpdateChecker.checkUpdate against StubServer. offer() starts the check and waits until the
 * latest dialog has an OK button, which skips past the loading dialog. The first test confirms the
 * update and takes the UpdateService intent it starts. It runs the service by hand and waits for
 * the install intent, then checks its content URI and flags and reads the downloaded file. The
 * second test lowers the installed versionName so the answer forces the update, then checks that
 * the dialog offers no way out.
 */
package cn.albevex.socialec.module.center.update.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.update.server.UpdateService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update: the stand-in's newer version is offered, downloaded and handed to the installer; an old version must update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** Checks for an update as Settings does and waits for the update dialog the answer brings. */
    private static Dialog offer(Activity activity) throws Exception {
        UpdateChecker.checkUpdate(activity, true);
        // The loading dialog shows first; the update dialog follows the stand-in's answer.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        // The update dialog is now the most recent one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = offer(activity);
        // Not a forced update: it can be put off.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.tv_ok).performClick();
        // Confirming does not download in the activity: it starts UpdateService, which is captured
        // here instead of running.
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The version offered in the server's answer travels to the service as the "apkversion"
        // extra.
        assertEquals("2.0.0", download.getStringExtra("apkversion"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
        // Robolectric does not run started services, so the test creates this one and calls
        // onStartCommand with flags 0 and startId 1. The download itself finishes later, hence the
        // await.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // The service starts the installer from outside the activity, so the intent is on the
        // application's shadow. peek leaves it queued for getNextStartedActivity.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's FileProvider authority, not a file path.
        assertEquals("cn.albevex.socialec.provider", install.getData().getAuthority());
        // NEW_TASK is needed to start an activity from a non-activity context. The read grant lets
        // the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the URI names the stand-in's package, downloaded into the files folder (no app folder was made)
        assertTrue(install.getData().getPath().startsWith("/files/download/"));
        // Removing the 7 characters of "/files/" turns a path such as "/files/download/app.apk"
        // into "download/app.apk", resolved under getFilesDir().
        byte[] apk = Files.readAllBytes(new File(activity.getFilesDir(), install.getData().getPath().substring(7)).toPath());
        // An APK is a ZIP archive, and ZIP files begin with the bytes "PK".
        assertEquals("PK", new String(apk, 0, 2, "UTF-8"));
    }

    @Test
    public void anUpdateForcedForAnOldVersionCannotBePutOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A lower installed version makes the server's answer mark the update as forced.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "0.9.0";
        Dialog dialog = offer(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        // A full back press, down and then up, is sent to the dialog's window. The dialog staying
        // open shows that back cannot dismiss it.
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
