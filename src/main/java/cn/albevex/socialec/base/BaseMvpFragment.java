/*
 * The fragment's view lifecycle drives the presenter. onCreateView inflates the layout into
 * rootView. onViewCreated builds a PresenterHolder, gives it the saved state, attaches this
 * fragment and then calls initView. onDestroyView destroys the presenter and drops the holder, so
 * a fragment whose view is recreated, as on a back stack, gets a new presenter each time.
 */
package cn.albevex.socialec.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.base.mvp.factory.PresenterHolder;
import cn.albevex.socialec.base.mvp.factory.ReflectPresenterFactory;

/**
 * Base of the app's fragments: inflates the layout, creates the presenter named by
 * {@link cn.albevex.socialec.base.mvp.factory.CreatePresenter} for the life of the view, bound to
 * this fragment's lifecycle, then hands over to initView.
 */
public abstract class BaseMvpFragment<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends RxFragment implements MvpContract.MvpView {

    /**
     * context and activity are set in onAttach and are not cleared afterwards.
     */
    protected Context context;
    protected Activity activity;
    protected View rootView;
    private PresenterHolder<V, P> holder;

    public abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument order differs from the activity's holder constructor: here the factory
        // comes first, then the context, then this fragment.
        holder = new PresenterHolder<>(ReflectPresenterFactory.<V, P>createFromAnnotation(getClass()), getContext(), this);
        holder.setSavedState(savedInstanceState);
        holder.attachView((V) this);
        // initView runs after attachView, so views and getPresenter are ready there.
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (holder != null) {
            outState.putAll(holder.savePresenterState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (holder != null) {
            holder.destroyPresenter();
            // With the holder nulled, getPresenter returns null and onSaveInstanceState skips
            // presenter state until a new view is created.
            holder = null;
        }
    }

    public P getPresenter() {
        return holder == null ? null : holder.getPresenter();
    }

    public <T extends View> T findView(int id) {
        // Returns null before onCreateView; the cast is unchecked, so asking for the wrong type
        // fails with ClassCastException where the caller assigns it.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void showToast(String msg, boolean isLongDuration) {
        // The context check keeps a fragment that is not yet attached from showing a toast.
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean b) {
    }

    @Override
    public void hideLoading() {
    }
}
