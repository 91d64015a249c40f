package cn.albevex.socialec.module.index.fragment;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.albevex.socialec.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The home tab: the category tabs from the home data, the recommended feed (banners, one row of
 * four channels, the first page of goods), and a category tab running through its children.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void feedAndCategoryTabShowTheShop() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new IndexFragment()).commitNow();

        final ViewPager pager = host.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        Fragment recommend = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        final RecyclerView feed = recommend.getView().findViewById(R.id.recycle_view);
        // banners, channels, then fifteen goods
        await(() -> rows(feed) == 17);
        RecyclerView channels = row(feed, 1).findViewById(R.id.rv_item_index_channel);
        assertEquals(4, rows(channels));

        pager.setCurrentItem(1);
        Fragment beauty = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        final RecyclerView grid = beauty.getView().findViewById(R.id.recycle_view);
        // banner, 面膜 and its four goods, then 口红 and its three
        await(() -> rows(grid) == 10);
    }
}
