/*
 * Hosts IndexFragment in a plain AppCompat activity and checks what its pager shows. The first tab
 * is the recommended feed and the second is a category tab. A second test shares a feed goods and
 * reads the copied link back from the clipboard. Both tests build the host through homeTab, which
 * returns only once the pager's adapter exists and holds four pages. Later lookups by tab position
 * therefore run after the home data has arrived.
 */
package cn.albevex.socialec.module.index.fragment;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.view.popup.SharePopupWindow;
import cn.albevex.socialec.user.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The home tab: the category tabs from the home data, the recommended feed (banners, one row of
 * four channels, the first page of goods), a category tab running through its children, and
 * sharing a goods of the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static ViewPager homeTab() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompat widgets inflated by the fragment expect
        // a Theme.AppCompat theme and fail without one.
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        // commitNow adds the fragment synchronously, so its view, and the pager inside it, exist
        // when findViewById runs just below.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new IndexFragment()).commitNow();

        final ViewPager pager = host.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return pager;
    }

    @Test
    public void feedAndCategoryTabShowTheShop() throws Exception {
        ViewPager pager = homeTab();

        // instantiateItem on the adapter hands back the fragment for that position, letting the
        // test reach the tab's own list.
        Fragment recommend = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        final RecyclerView feed = recommend.getView().findViewById(R.id.recycle_view);
        // banners, channels, then fifteen goods
        await(() -> rows(feed) == 17);
        // Row 1 of the feed is the channel row, which holds its own nested list of four.
        RecyclerView channels = row(feed, 1).findViewById(R.id.rv_item_index_channel);
        assertEquals(4, rows(channels));

        pager.setCurrentItem(1);
        Fragment beauty = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        final RecyclerView grid = beauty.getView().findViewById(R.id.recycle_view);
        // banner, 面膜 and its four goods, then 口红 and its three
        await(() -> rows(grid) == 10);
    }

    @Test
    public void aGoodsOfTheFeedSharesItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The session is given a uid before anything is built, so the home tab and the share it
        // opens run with a user present.
        UserSession.getInstance(app).setUid("10001");
        ViewPager pager = homeTab();
        Fragment recommend = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        final RecyclerView feed = recommend.getView().findViewById(R.id.recycle_view);
        await(() -> rows(feed) == 17);
        // Row 2 is the first goods row, after the banner row (0) and the channel row (1).
        row(feed, 2).findViewById(R.id.tv_goods_share).performClick();
        // The share button is expected to open a popup, and the latest popup Robolectric recorded
        // must be a SharePopupWindow.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share instanceof SharePopupWindow);
        share.getContentView().findViewById(R.id.share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the id of the goods in row 2, the first goods of the feed.
        assertEquals("https://m.mallsite.example/goods/1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
