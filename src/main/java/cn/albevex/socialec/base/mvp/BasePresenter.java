package cn.albevex.socialec.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Default presenter that keeps the view, context and lifecycle provider; a subclass overrides the
 * empty state hooks when it needs to save or restore data.
 */
public class BasePresenter<T extends MvpContract.MvpView> implements MvpContract.Presenter<T> {

    protected T view;
    private LifecycleProvider<ActivityEvent> lifecycle;
    private LifecycleProvider<FragmentEvent> fragmentLifecycle;
    protected Context context;
    protected String presenterId;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void restoreState(@Nullable Bundle savedState) {

    }

    @Override
    public void attachView(T t, Context context) {
        this.view = t;
        this.context = context;
        // The id is the identity hash code in text form, set again on each attach.
        presenterId = String.valueOf(this.hashCode());
    }

    @Override
    public void attachActivityView(T t, Context context, LifecycleProvider<ActivityEvent> activityBindUntilEvent) {

        this.view = t;
        this.context = context;
        presenterId = String.valueOf(this.hashCode());
        this.lifecycle = activityBindUntilEvent;
    }

    @Override
    public void onDestroy() {
        // Only the context is cleared here; the holder calls detachView first to drop the view.
        this.context = null;
    }

    @Override
    public void saveState(Bundle saveState) {

    }

    @Override
    public void attachFragmentView(T t, Context context, LifecycleProvider<FragmentEvent> fragmentBindUntilEvent) {
        this.view = t;
        this.context = context;
        this.presenterId = String.valueOf(this.hashCode());
        this.fragmentLifecycle = fragmentBindUntilEvent;
    }

    @Override
    public void onPreDestroy() {

    }

    /**
     * 获取fragment的{@link LifecycleProvider}
     * @return FragmentLifecycle, or the activity's when the presenter serves an activity
     */
    public LifecycleProvider<?> getFragmentLifecycle() {
        return getLifecycleProvider();
    }

    /**
     * The lifecycle of the screen the presenter serves, fragment or activity; null before attach.
     */
    public LifecycleProvider<?> getLifecycleProvider() {
        return fragmentLifecycle != null ? fragmentLifecycle : lifecycle;
    }

    /**
     * Binds a request to the screen's lifecycle and hides the view's loading state when it ends.
     */
    public <R> LifecycleBinder hideLoading() {
        return new LifecycleBinder(this, true);
    }

    /**
     * Binds a request to the screen's lifecycle.
     */
    public LifecycleBinder getMvpView() {
        return new LifecycleBinder(this, false);
    }


    /**
     * 获取activity的{@link LifecycleProvider}
     * @return ActivityLifecycle
     */
    public LifecycleProvider<ActivityEvent> getActivityLifecycle() {
        // Null unless the presenter was attached through attachActivityView.
        return lifecycle;
    }
}
