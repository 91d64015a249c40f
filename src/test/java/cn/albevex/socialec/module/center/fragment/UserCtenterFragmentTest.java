package cn.albevex.socialec.module.center.fragment;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static cn.albevex.socialec.module.index.HomeScreens.await;
import static cn.albevex.socialec.module.index.HomeScreens.row;
import static cn.albevex.socialec.module.index.HomeScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab logged out (G1): its rows from the stand-in's base and extra info, and the login entry. */
@RunWith(RobolectricTestRunner.class)
public class UserCtenterFragmentTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void loggedOutCentreShowsItsRowsAndLeadsToTheLogin() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserSession.getInstance(host).clearUid();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserCtenterFragment.newInstance()).commitNow();

        final RecyclerView list = host.findViewById(R.id.recycle_view);
        // the logged-out header, orders, tools and income rows, then the school and activity rows
        await(() -> rows(list) == 6);
        TextView name = row(list, 0).findViewById(R.id.tv_username);
        name.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
