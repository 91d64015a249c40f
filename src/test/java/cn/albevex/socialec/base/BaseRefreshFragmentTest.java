/*
 * Tests that BaseRefreshFragment calls lazyLoad once. PageFragment counts the calls, and the test
 * attaches it to a real AppCompatActivity while its visibility hint is false, then toggles
 * setUserVisibleHint on and off.
 */
package cn.albevex.socialec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * A list page loads its data once, when its view exists and it is first shown (pages of a pager
 * are made before they are shown).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshFragmentTest {

    /**
     * The class is public and static with the implicit no-argument constructor, as the
     * FragmentManager requires of fragments it may recreate.
     */
    public static class PageFragment extends BaseRefreshFragment<MvpContract.MvpView, MvpContract.Presenter<MvpContract.MvpView>> {
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.base_refresh_list;
        }

        @Override
        protected void lazyLoad() {
            // Calling super first keeps the base class's own loading work, so the count only adds
            // to it.
            super.lazyLoad();
            loads++;
        }
    }

    @Test
    public void loadsOnceWhenFirstShown() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup() runs onCreate, because AppCompat views throw
        // without an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        PageFragment page = new PageFragment();
        // A false hint before the add imitates a pager page that is created but not yet on screen.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // A non-null refreshLayout shows the view exists, so visibility is the only thing still
        // keeping lazyLoad from running.
        assertNotNull(page.refreshLayout);
        assertEquals(0, page.loads);

        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        // Hiding and showing again must not load a second time, so the count stays at 1.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }
}
