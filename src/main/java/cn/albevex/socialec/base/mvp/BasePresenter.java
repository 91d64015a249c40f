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
    protected Context mContext;
    protected String mPresenterId;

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
        this.mContext = context;
        // The id is the identity hash code in text form, set again on each attach.
        mPresenterId = String.valueOf(this.hashCode());
    }

    @Override
    public void attachActivityView(T t, Context context, LifecycleProvider<ActivityEvent> activityBindUntilEvent) {

        this.view = t;
        this.mContext = context;
        mPresenterId = String.valueOf(this.hashCode());
        this.lifecycle = activityBindUntilEvent;
    }

    @Override
    public void onDestroy() {
        // Only the context is cleared here; the holder calls detachView first to drop the view.
        this.mContext = null;
    }

    @Override
    public void saveState(Bundle saveState) {

    }

    @Override
    public void attachFragmentView(T t, Context context, LifecycleProvider<FragmentEvent> fragmentBindUntilEvent) {
        this.view = t;
        this.mContext = context;
        this.mPresenterId = String.valueOf(this.hashCode());
        this.fragmentLifecycle = fragmentBindUntilEvent;
    }

    @Override
    public void onPreDestroy() {

    }

    /**
     * 获取fragment的{@link LifecycleProvider}
     * @return FragmentLifecycle
     */
    public LifecycleProvider<FragmentEvent> getFragmentLifecycle() {
        // Null unless the presenter was attached through attachFragmentView.
        return fragmentLifecycle;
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
