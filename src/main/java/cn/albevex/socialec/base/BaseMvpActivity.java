/*
 * onCreate wires each screen in a fixed order. It registers with the activity stack, builds
 * RxPermissions and sets the layout. Then a PresenterHolder is given the saved state and attached
 * to the view, and only after that does initData run, so subclasses can use views and getPresenter
 * there. Presenter state is saved with the activity's bundle, and the presenter is destroyed with
 * the activity.
 */
package cn.albevex.socialec.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.base.mvp.factory.PresenterHolder;
import cn.albevex.socialec.base.mvp.factory.ReflectPresenterFactory;
import cn.albevex.socialec.util.ActivityStack;

/**
 * Base of the app's screens: sets the layout, creates the presenter named by
 * {@link cn.albevex.socialec.base.mvp.factory.CreatePresenter} and binds it to this activity's
 * lifecycle, then hands over to initData. A subclass without the annotation has no presenter.
 */
public abstract class BaseMvpActivity<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends RxAppCompatActivity implements MvpContract.MvpView {

    /**
     * Set to this activity in onCreate.
     */
    protected Context context;
    protected RxPermissions rxPermissions;
    private PresenterHolder<V, P> holder;

    /** The layout to show, or 0 when the subclass sets its content itself. */
    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ActivityStack holds each screen from onCreate until the matching remove in onDestroy.
        ActivityStack.push(this);
        // Built in onCreate so subclasses can request permissions from initData onward.
        rxPermissions = new RxPermissions(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // createFromAnnotation reads the subclass's class, so the annotation must sit on the
        // concrete screen.
        holder = new PresenterHolder<>(this, ReflectPresenterFactory.<V, P>createFromAnnotation(getClass()), this);
        // The saved state is given to the holder before attachView.
        holder.setSavedState(savedInstanceState);
        // The cast is unchecked: a subclass must itself implement V, or calls through the
        // presenter's view fail later.
        holder.attachView((V) this);
        if (isLazyLoad()) {
            final Bundle state = savedInstanceState;
            // Posting to the decor view defers initData until after the first layout pass; the
            // isFinishing check skips it if the screen was closed meanwhile.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        initData(state);
                    }
                }
            });
        } else {
            initData(savedInstanceState);
        }
    }

    /** True to run initData after the first layout pass instead of during onCreate. */
    protected boolean isLazyLoad() {
        return false;
    }

    public P getPresenter() {
        // Null only before onCreate has built the holder.
        return holder == null ? null : holder.getPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (holder != null) {
            // The presenter's state is merged into the same bundle, so it comes back as
            // savedInstanceState in the next onCreate.
            outState.putAll(holder.savePresenterState());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        if (holder != null) {
            holder.destroyPresenter();
        }
    }

    protected void hideViewsById(int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showToast(String msg, boolean isLongDuration) {
        // Null or empty messages show no toast.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(this, msg, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both loading hooks do nothing unless a subclass overrides them.
     */
    @Override
    public void showLoading(boolean b) {
    }

    @Override
    public void hideLoading() {
    }
}
