package cn.albevex.socialec.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.view.refresh.SmartRefreshFooter;
import cn.albevex.socialec.view.refresh.SmartRefreshHeader;

/**
 * A list screen: its layout holds a SmartRefreshLayout (id smart_refresh_layout) around a
 * RecyclerView (id recycle_view). The base gives the refresh layout the app's header and footer
 * and keeps the paging state: once the last page has come the footer shows its end view and
 * isNoMoreData is true, until a refresh starts the list again.
 */
public abstract class BaseRefreshActivity<V extends MvpContract.MvpView, P extends MvpContract.Presenter<V>>
        extends BaseMvpActivity<V, P> {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private SmartRefreshFooter footer;

    /**
     * The layout must hold both ids, or setRefreshHeader throws. An override must call this before
     * using recyclerView or refreshLayout.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        footer = new SmartRefreshFooter(this);
        refreshLayout.setRefreshHeader(new SmartRefreshHeader(this));
        refreshLayout.setRefreshFooter(footer);
    }

    /** The last page has come: loading stops and the footer shows the end of the list. */
    protected void finishRefresh() {
        // Both are finished because the last page may end either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        footer.showEndView();
    }

    /** A new first page has come: more pages may follow again. */
    protected void finishLoadMore() {
        refreshLayout.finishLoadMore();
        footer.hideEndView();
    }

    /**
     * There is no separate flag: the footer's end view is the paging state.
     */
    protected boolean isNoMoreData() {
        return footer.isEndVisible();
    }

    /**
     * true ends the list, as finishRefresh does. false reopens it, as finishLoadMore does.
     */
    public void setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }

    /** Back to the start: no loading shown and more pages possible. */
    protected void reset() {
        // Stops the refresh animation and also hides the end view.
        refreshLayout.finishRefresh();
        finishLoadMore();
    }
}
