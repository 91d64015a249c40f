package cn.albevex.socialec.module.center.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.web.MMWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static cn.albevex.socialec.module.center.MeTestSupport.logIn;
import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: its rows from the stand-in's base and extra info, logged out and in, and the identity switch. */
@RunWith(RobolectricTestRunner.class)
public class UserCtenterFragmentTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static RecyclerView centre(AppCompatActivity host) {
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserCtenterFragment.newInstance()).commitNow();
        return host.findViewById(R.id.recycle_view);
    }

    @Test
    public void loggedOutCentreShowsItsRowsAndLeadsToTheLogin() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserSession.getInstance(host).logout();
        final RecyclerView list = centre(host);
        // the logged-out header, orders, tools and income rows, then the school and activity rows
        await(() -> rows(list) == 6);
        // the header starts below the status bar the screen draws under
        assertEquals(StatusBarUtil2.getStatusBarHeight(host), row(list, 0).findViewById(R.id.rl_top).getPaddingTop());
        TextView name = row(list, 0).findViewById(R.id.tv_username);
        name.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopkeepersCentreShowsTheirRowsAndOpensTheirPages() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        logIn(host, "shopkeeper", "secret123");
        final RecyclerView list = centre(host);
        // profile, orders, tools, income, fans; then invite, school and activity from the extra info
        await(() -> rows(list) == 8);
        assertEquals("shopkeeper", ((TextView) row(list, 0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals(StatusBarUtil2.getStatusBarHeight(host), row(list, 0).findViewById(R.id.rl_top).getPaddingTop());
        assertEquals("SHOP01", ((TextView) row(list, 5).findViewById(R.id.tv_icode)).getText().toString());
        // an order state opens its account web page
        row(list, 1).findViewById(R.id.tbPay).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(MMWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.shop.example/mobile/orders?status=unpaid", page.getStringExtra("urlpath"));
    }

    @Test
    public void switchingIdentityLogsInAsTheRelatedShopkeeper() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        logIn(host, "buyer", "buyer123");
        final RecyclerView list = centre(host);
        await(() -> rows(list) == 7);
        TextView change = row(list, 0).findViewById(R.id.tv_change);
        assertEquals(View.VISIBLE, change.getVisibility());

        change.performClick();
        // the passport's switch answers the related account, whose session syncUser then saves
        await(() -> "10001".equals(UserSession.getInstance(host).getUid()));
        assertEquals(1, UserSession.getInstance(host).getDistributionUser());
    }
}
