/*
 * Builds MainActivity with the four permissions granted and an empty session, then clicks its
 * bottom tabs. After each click it checks which fragment is visible and what
 * MyApplication.default_moduleid holds. With no uid in the session, the cart tab must start
 * LoginActivity and leave the index unchanged. A MainEventBean with TAB_INDEX, posted on the
 * default EventBus, must check the home tab again and reset the index to 0.
 */
package cn.albevex.socialec.module.main.activity;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.fragment.UserCtenterFragment;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.materialcircle.fragment.MaterialCircleFragment;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's bottom tabs: switching, the login gate on the cart, switching by event. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Looks only at the first fragment of the given type in the support fragment manager. The
     * result is false when none has been added, and true only when that fragment is neither hidden
     * nor detached, so a tab switched away by hide or detach counts as not shown.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden() && !f.isDetached();
            }
        }
        return false;
    }

    @Test
    public void tabsSwitchAndTheCartAsksForALogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A user of an earlier test may still be in the session.
        UserSession.getInstance(app).clearUid();
        // setup() carries the activity to resumed, so its tab group and first fragment exist
        // before the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.bottom_frame);

        main.findViewById(R.id.tbBuy).performClick();
        // Advancing 500 ms, rather than only idling, also runs work the click posted with a delay
        // before the fragment is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(main, MaterialCircleFragment.class));
        // default_moduleid is a static field, so the test checks it right after each switch rather
        // than relying on a starting value.
        assertEquals(1, MyApplication.default_moduleid);

        main.findViewById(R.id.tbShoppingCar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest started intent off the queue, so the cart click
        // must be the first start in this test.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the tab index stays where it was.
        assertEquals(1, MyApplication.default_moduleid);

        main.findViewById(R.id.tbMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, UserCtenterFragment.class));
        // The material tab's fragment may still be in the manager, but after the switch it must be
        // hidden or detached.
        assertFalse(shown(main, MaterialCircleFragment.class));

        // Posted from the test thread on the default bus; the idle that follows runs whatever the
        // handler posted to the main looper before the tab group is read.
        EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tbHome, tabs.getCheckedRadioButtonId());
        assertEquals(0, MyApplication.default_moduleid);
    }
}
