/*
 * Checks how BaseMvpActivity ties a presenter to a minimal screen annotated with @CreatePresenter.
 * After setup, both the presenter's view and its lifecycle provider are the activity itself. A
 * stream composed with hideLoading calls the screen's hideLoading when it completes. A stream
 * bound to the screen's lifecycle is disposed on destroy, after which the presenter's view is
 * null.
 */
package cn.albevex.socialec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * A screen's presenter is made from @CreatePresenter, attached with the screen's context and
 * lifecycle, and let go with the screen: its requests end and its view is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    public static class Presenter extends BasePresenter<MvpContract.MvpView> {
        /**
         * Exposes the protected view field so the test can see it attached and then dropped.
         */
        MvpContract.MvpView currentView() {
            return view;
        }
    }

    @CreatePresenter(presenter = Presenter.class)
    public static class ScreenActivity extends BaseMvpActivity<MvpContract.MvpView, Presenter> {
        /**
         * Counts hideLoading calls, so the test can see that the completed stream reached the
         * screen.
         */
        int loadingHidden;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        public void hideLoading() {
            loadingHidden++;
        }
    }

    @Test
    public void presenterFollowsTheScreen() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class);
        // The theme is set before setup so that the AppCompat screen can be created.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ScreenActivity activity = controller.setup().get();
        Presenter presenter = activity.getPresenter();

        assertSame(activity, presenter.currentView());
        assertSame(activity, presenter.getLifecycleProvider());

        // A request that ends hides the loading state; one still open when the screen goes is
        // cut off.
        PublishSubject<String> done = PublishSubject.create();
        done.compose(presenter.<String>hideLoading().<String>bindToLifecycle()).subscribe();
        done.onComplete();
        // Completion alone, with no items emitted, triggers exactly one hideLoading.
        assertEquals(1, activity.loadingHidden);
        PublishSubject<String> pending = PublishSubject.create();
        // Nothing ever completes pending, so only the screen's end can dispose this subscription.
        Disposable request = pending.compose(presenter.getMvpView().<String>bindLifecycle()).subscribe();

        // Walking through pause and stop to destroy lets the lifecycle binding cut off the request
        // and the presenter detach its view.
        controller.pause().stop().destroy();
        assertTrue(request.isDisposed());
        assertNull(presenter.currentView());
    }
}
