package cn.albevex.socialec.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * The paging state of a list screen: the last page ends loading more, a refresh opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshActivityTest {

    public static class ListActivity extends BaseRefreshActivity<MvpContract.MvpView, MvpContract.Presenter<MvpContract.MvpView>> {
        @Override
        protected int getLayoutId() {
            return R.layout.base_refresh_list;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // Calls through to the base class, which sets up the list: recyclerView is checked
            // right after setup.
            super.initData(savedInstanceState);
        }
    }

    @Test
    public void lastPageStopsPagingUntilNextRefresh() {
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class);
        // An AppCompat theme must be set before setup() runs onCreate.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ListActivity activity = controller.setup().get();

        assertNotNull(activity.recyclerView);
        // A new screen starts with paging open.
        assertFalse(activity.isNoMoreData());

        // The presenter reports the end of the list.
        activity.finishRefresh();
        assertTrue(activity.isNoMoreData());

        // A refresh brought a new first page.
        activity.finishLoadMore();
        assertFalse(activity.isNoMoreData());

        // The cart presenters say it in one call.
        activity.setNoMoreData(true);
        assertTrue(activity.isNoMoreData());
        // reset() opens paging again after setNoMoreData(true).
        activity.reset();
        assertFalse(activity.isNoMoreData());
    }
}
