/*
 * Keeps one presenter for a screen, creating it lazily through a PresenterFactory and restoring it
 * from saved state when it is created. attachView picks the attach call that matches the lifecycle
 * the holder was built with, and viewAttached stops attach and detach from repeating.
 * savePresenterState writes the presenter's state under a key that getPresenter reads back, so
 * setSavedState must be called before the first getPresenter for a restore to reach it.
 * releasePresenter and destroyPresenter both detach, destroy and drop the presenter;
 * destroyPresenter also calls onPreDestroy.
 */
package cn.albevex.socialec.base.mvp.factory;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import cn.albevex.socialec.base.mvp.MvpContract;

/**
 * 活动中持有Presenter实体
 */

public class PresenterHolder<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>> {

    private Context context;
    private PresenterFactory<V, P> presenterFactory;
    private P presenter;
    /**
     * Guards against attaching twice and against detaching a presenter that is not attached.
     */
    private boolean viewAttached;
    private Bundle savedState;
    private LifecycleProvider<ActivityEvent> activityLifecycle;
    private LifecycleProvider<FragmentEvent> fragmentLifecycle;


    /**
     * Activity form; the fragment constructor takes the same parameters with the first two
     * swapped.
     */
    public PresenterHolder(Context context, PresenterFactory<V, P> presenterFactory, LifecycleProvider<ActivityEvent> lifecycle) {
        this.presenterFactory = presenterFactory;
        this.context = context;
        this.activityLifecycle = lifecycle;
    }

    public PresenterHolder(PresenterFactory<V, P> presenterFactory, Context context, LifecycleProvider<FragmentEvent> lifecycle) {
        this.presenterFactory = presenterFactory;
        this.context = context;
        this.fragmentLifecycle = lifecycle;

    }

    private void detachView() {
        if (presenter != null && viewAttached) {
            presenter.detachView();
            viewAttached = false;
        }
    }

    /**
     * got presenter from cache or create a new one with presenter factory.
     */
    public P getPresenter() {
        if (presenterFactory != null && presenter == null) {
            presenter = presenterFactory.createPresenter();
            // A null saved state or a missing key restores with null.
            presenter.restoreState(savedState == null ? null : savedState.getBundle("presenter_key"));
        }
        return presenter;
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    public void attachView(V view) {
        getPresenter();
        // The activity lifecycle wins over the fragment lifecycle; with neither, the plain
        // attachView is used.
        if (presenter != null && !viewAttached) {
            if (activityLifecycle != null) {
                presenter.attachActivityView(view, context, activityLifecycle);
            } else if (fragmentLifecycle != null) {
                presenter.attachFragmentView(view, context, fragmentLifecycle);
            } else {
                presenter.attachView(view, context);
            }
            viewAttached = true;
        }
    }

    /**
     * 释放该实体
     */
    public void releasePresenter() {
        if (presenter != null) {
            detachView();
            presenter.onDestroy();
            // Dropping the reference makes the next getPresenter create a fresh presenter.
            presenter = null;
        }
    }


    /**
     * 销毁该实体
     */
    public void destroyPresenter() {
        if (presenter != null) {
            detachView();
            presenter.onPreDestroy();
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * save the presenter's state.
     *
     * @return Bundle
     */
    public Bundle savePresenterState() {
        Bundle bundle = new Bundle();

        // get the cached presenter or create one
        getPresenter();

        if (presenter != null) {
            Bundle presenterBundle = new Bundle();
            presenter.saveState(presenterBundle);
            bundle.putBundle("presenter_key", presenterBundle);
        }

        return bundle;
    }

}
