package cn.albevex.socialec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.albevex.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program as a user would on Robolectric, its host. The
 * stand-in server starts, Robolectric creates the Application from the manifest, the launcher
 * activity starts from its MAIN/LAUNCHER intent, the splash passes, the guide is left, and each
 * bottom tab of the main screen opens in turn. Every screen shown is written as a PNG to
 * target/screens/, and the activity in front is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication.class)
public class StartProgram {

    private static final File SCREENS = new File("target/screens");
    private int shots;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The user grants what the splash asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = start(launcher);
        shoot(front, "launch");
        // The splash waits three seconds while the start-up data loads.
        pass(Duration.ofSeconds(4));
        front = next(front);
        shoot(front, "guide");
        front.findViewById(R.id.iv_laugh).performClick();
        front = next(front);
        pass(Duration.ofSeconds(2));
        shoot(front, "main-home");
        int[] tabs = {R.id.tbBuy, R.id.tbShoppingCar, R.id.tbMine, R.id.tbHome};
        String[] names = {"material", "cart", "mine", "home"};
        for (int i = 0; i < tabs.length; i++) {
            front.findViewById(tabs[i]).performClick();
            pass(Duration.ofSeconds(2));
            Intent started = shadowOf(front).getNextStartedActivity();
            if (started != null) {
                // A tab that needs a login opens the login screen first.
                Activity gate = start(started);
                pass(Duration.ofSeconds(1));
                shoot(gate, "main-" + names[i] + "-gate");
            } else {
                shoot(front, "main-" + names[i]);
            }
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getName() + " opened no screen");
        }
        return start(intent);
    }

    /** Lets time pass on the main looper while the app's requests are answered. */
    private static void pass(Duration duration) throws InterruptedException {
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("in front: " + activity.getClass().getName() + " -> " + file);
    }
}
