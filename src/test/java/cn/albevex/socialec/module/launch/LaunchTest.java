/*
 * Drives the splash activity under Robolectric the way the system starts it, by resolving the
 * launcher intent, then advances the main looper's clock to see where it goes. With the four
 * permissions granted, a first launch must start Guide, finish itself and set the slice_mode
 * preference. A second launch in the same test must then start MainActivity instead. Before three
 * seconds pass, nothing may start. With nothing granted, the refusal is fed back through the
 * RxPermissions fragment, and the dialog's negative button must finish the splash with no later
 * start.
 */
package cn.albevex.socialec.module.launch;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.app.AlertDialog;

import cn.albevex.socialec.module.guide.Guide;
import cn.albevex.socialec.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;
import util.preferences.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, started as the program starts it (the Application from the manifest, the launcher
 * intent): the permission gate, the first-run guide, the main screen on later runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The runtime permissions the splash asks for; the grant tests pass all four, and the refusal
     * test answers for the same array in the same order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;

    @BeforeClass
    public static void server() {
        // Started once for the class, before any test, so every launch here can reach the server
        // StubServer provides.
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Launch launch() {
        // The launcher intent comes from the manifest rather than being built for Launch, and the
        // assertion below checks that the manifest points it at Launch.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Launch.class.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle up to resumed, so when this returns the splash's delayed work
        // is queued on the main looper and waits until pass advances it.
        return Robolectric.buildActivity(Launch.class, intent).setup().get();
    }

    private static void pass(Duration duration) {
        // Moves the main looper's clock forward by the duration and runs each task due by then, so
        // the splash delay elapses without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void firstRunOpensTheGuideOnceThenTheMainScreen() {
        shadowOf(app).grantPermissions(ASKED);
        Launch first = launch();
        pass(Duration.ofSeconds(3));
        assertEquals(Guide.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(PrefStore.getInstance().getBoolean("slice_mode"));

        // The second launch reads the preference the first one wrote, so it must take the
        // main-screen branch.
        Launch again = launch();
        pass(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashWaitsItsThreeSeconds() {
        shadowOf(app).grantPermissions(ASKED);
        Launch launch = launch();
        // 2900 ms is just short of the three seconds the first test waits, so no activity may have
        // started yet.
        pass(Duration.ofMillis(2900));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void aRefusedPermissionShowsTheDialogAndLeaves() {
        Launch launch = launch();
        // The system's permission screen opens; the user refuses there.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launch).getNextStartedActivity().getAction());
        Fragment asking = launch.getFragmentManager().findFragmentByTag("RxPermissions");
        int[] refused = new int[ASKED.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Calls the fragment's callback directly with PERMISSION_DENIED for each of the four
        // permissions, as the system would after a refusal; 42 is the request code passed.
        asking.onRequestPermissionsResult(42, ASKED, refused);
        // Runs the work the refusal posted, which is what shows the dialog read below.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        // Advancing past the splash delay checks that leaving through the dialog also stops the
        // timed jump to the guide or main screen.
        pass(Duration.ofSeconds(4));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
