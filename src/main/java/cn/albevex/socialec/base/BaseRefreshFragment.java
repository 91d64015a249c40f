package cn.albevex.socialec.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.view.refresh.SmartRefreshFooter;
import cn.albevex.socialec.view.refresh.SmartRefreshHeader;

/**
 * A list fragment: its layout holds a SmartRefreshLayout (id smart_refresh_layout) around a
 * RecyclerView (id recycle_view). Besides the paging state kept as in BaseRefreshActivity, it
 * calls lazyLoad once per view, when the view is ready and the page is first shown to the user.
 */
public abstract class BaseRefreshFragment<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends BaseMvpFragment<V, P> {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private SmartRefreshFooter footer;
    private boolean viewReady;
    private boolean loaded;

    /**
     * This is called from super.onViewCreated, before viewReady is set.
     */
    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycle_view);
        refreshLayout = findView(R.id.smart_refresh_layout);
        footer = new SmartRefreshFooter(context);
        refreshLayout.setRefreshHeader(new SmartRefreshHeader(context));
        // The header and footer must be set before the first lazyLoad, which this ordering
        // ensures.
        refreshLayout.setRefreshFooter(footer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs initView first, so lazyLoad finds the refresh layout ready.
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists. Then nothing loads until onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared so a recreated view loads again.
        viewReady = false;
        loaded = false;
    }

    private void tryLazyLoad() {
        // getUserVisibleHint is true by default, so a fragment outside a pager loads right in
        // onViewCreated.
        if (viewReady && !loaded && getUserVisibleHint()) {
            // loaded is set before lazyLoad, so a call made during lazyLoad cannot load twice.
            loaded = true;
            lazyLoad();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /** The first load of the page's data, once its view exists and it is shown. */
    protected void lazyLoad() {
    }

    /** The last page has come: loading stops and the footer shows the end of the list. */
    protected void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        footer.showEndView();
    }

    /** A new first page has come: more pages may follow again. */
    protected void finishLoadMore() {
        refreshLayout.finishLoadMore();
        footer.hideEndView();
    }

    protected boolean isNoMoreData() {
        return footer.isEndVisible();
    }

    public void setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }
}
