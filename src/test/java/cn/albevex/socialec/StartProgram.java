package cn.albevex.socialec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import cn.albevex.BaseApplication;
import cn.albevex.hotfix.UpdateDexService;
import cn.albevex.hotfix.tinker.receiver.TinkerPathReceier;
import cn.albevex.socialec.module.center.MeTestSupport;
import cn.albevex.socialec.user.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program as a user would on Robolectric, its host. The
 * stand-in server starts, Robolectric creates the Application from the manifest, the launcher
 * activity starts from its MAIN/LAUNCHER intent, the splash passes, the guide is left, and each
 * bottom tab of the main screen opens in turn (the cart after a login). Every screen shown is
 * written as a PNG to target/screens/, and the activity in front is printed. The device holds
 * what a phone would: the installed package's signing certificate (the one stubs/build.sh makes,
 * which the hot-fix stand-in signs its patch with) and a GPS position with its address; the
 * hot-fix patch's hand-off to Tinker and the location fix are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication.class)
public class StartProgram {

    /**
     * Relative to the directory the tests run in.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Numbers the PNGs in the order taken, so the files sort as the screens were shown.
     */
    private int shots;

    @BeforeClass
    public static void server() {
        // Started once, before the test body, since the start-up path sends requests to it.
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
        // Set up before the launcher starts, so the screens started next find the certificate and
        // position already in place.
        device(app);
        // The MAIN/LAUNCHER activity from the manifest; without one, start() fails on the null
        // intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = start(launcher);
        shoot(front, "launch");
        // The splash waits three seconds while the start-up data loads.
        pass(Duration.ofSeconds(4));
        // next throws if the splash opened no screen.
        front = next(front);
        shoot(front, "guide");
        // Runs once start-up has had time to start the update service; if none was started, hotFix
        // only prints so.
        hotFix(app);
        // Clicking it leaves the guide for the main screen.
        front.findViewById(R.id.iv_laugh).performClick();
        front = next(front);
        pass(Duration.ofSeconds(2));
        shoot(front, "main-home");
        UserSession session = UserSession.getInstance(app);
        System.out.println("location: " + session.getProvince() + " " + session.getCity()
                + " (the cart's list request sends region_name=" + session.getCity() + ")");
        // tabs and names are parallel arrays. Home comes last, so the run ends on the screen it
        // began with.
        int[] tabs = {R.id.tbBuy, R.id.tbShoppingCar, R.id.tbMine, R.id.tbHome};
        String[] names = {"material", "cart", "mine", "home"};
        for (int i = 0; i < tabs.length; i++) {
            front.findViewById(tabs[i]).performClick();
            pass(Duration.ofSeconds(2));
            // getNextStartedActivity consumes the intent, so each tab sees only what its own click
            // started.
            Intent started = shadowOf(front).getNextStartedActivity();
            if (started != null) {
                // A tab that needs a login opens the login screen first.
                Activity gate = start(started);
                pass(Duration.ofSeconds(1));
                shoot(gate, "main-" + names[i] + "-gate");
                // After the login the same tab is clicked again, this time past the gate.
                MeTestSupport.logIn(front, "shopkeeper", "secret123");
                front.findViewById(tabs[i]).performClick();
                pass(Duration.ofSeconds(2));
                shoot(front, "main-" + names[i]);
            } else {
                shoot(front, "main-" + names[i]);
            }
        }
    }

    /** What the phone holds: the app's signing certificate, a GPS position and its address. */
    private static void device(Application app) throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The certificate the hot-fix patch is signed with, so the patch passes the signature
        // check.
        info.signatures = new Signature[]{new Signature(
                Files.readAllBytes(Paths.get(System.getProperty("stubserver.dir"), "server.crt")))};
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(30.2741);
        position.setLongitude(120.1551);
        position.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        // Reached through a private field named geocoder of the location manager's singleton;
        // renaming that field breaks this lookup.
        Geocoder geocoder = ReflectionHelpers.getField(TencentLocationManager.getInstance(app), "geocoder");
        // Every reverse lookup now returns this one address.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Runs the hot-fix update that the start-up asked for, as Android runs a started service, and
     * prints its hand-off to Tinker.
     */
    private static void hotFix(Application app) throws Exception {
        Intent update = null;
        // getAllStartedServices does not consume the intents; if several target UpdateDexService,
        // the last one wins.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (UpdateDexService.class.getName().equals(intent.getComponent().getClassName())) {
                update = intent;
            }
        }
        if (update == null) {
            System.out.println("hot fix: no update started");
            return;
        }
        // Delivers the intent as Android does, with flags 0 and start id 1. The work finishes
        // later, so the broadcast is awaited below.
        Robolectric.buildService(UpdateDexService.class, update).create().startCommand(0, 1);
        // At least 100 rounds of 100 ms, so about 10 s or more before giving up.
        for (int i = 0; i < 100; i++) {
            pass(Duration.ofMillis(100));
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                if (broadcast.getComponent() != null
                        && TinkerPathReceier.class.getName().equals(broadcast.getComponent().getClassName())) {
                    System.out.println("hot fix: the patch for channel " + update.getStringExtra("CHANNEL")
                            + " was downloaded, verified and handed to Tinker (TinkerPathReceier)");
                    return;
                }
            }
        }
        System.out.println("hot fix: channel " + update.getStringExtra("CHANNEL") + ", no patch handed to Tinker");
    }

    private Activity start(Intent intent) throws Exception {
        // Only an explicit component can be started; asSubclass fails for a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, as for a screen that is
        // shown.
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
        // Wall time, so background threads answering requests get this long. Each round moves the
        // looper clock 100 ms while about 50 ms passes, so 4 s runs roughly 80 rounds and puts the
        // looper about 8 s ahead.
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720×1280 frame, so every PNG has the same size whatever the window reports.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // At 4 bytes a pixel this is 720 × 1280 × 4 = 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        // %02d gives 01-launch.png, 02-guide.png and so on, sorting correctly up to 99 shots.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("in front: " + activity.getClass().getName() + " -> " + file);
    }
}
