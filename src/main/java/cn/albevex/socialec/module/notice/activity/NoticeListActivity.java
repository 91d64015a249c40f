/*
 * Shows the paginated notice list in a pull-to-refresh RecyclerView and acts as the view for
 * NoticeListPresenter. Pull-to-refresh calls loadNotices(true) and load-more calls
 * loadNotices(false). The presenter answers through showNotices, showLoadResult, showListContent
 * and hideLoading, which update the list, the refresh indicators and the empty-state helper. The
 * notices list is shared with the adapter by reference, so it is changed in place and the wrapper
 * adapter is notified. Tapping a row routes its link first as an app scheme, then through the URL
 * router, and finally in a web page.
 */
package cn.albevex.socialec.module.notice.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.view.popup.MorePopupWindow;
import cn.albevex.socialec.module.notice.adapter.NoticeItemDelegate;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;
import cn.albevex.socialec.module.notice.contract.NoticeContract;
import cn.albevex.socialec.module.notice.presenter.NoticeListPresenter;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
@CreatePresenter(NoticeListPresenter.class)
public class NoticeListActivity extends
        BaseRefreshActivity<NoticeContract.NoticeView, NoticeListPresenter> implements View.OnClickListener ,NoticeContract.NoticeView{

    View feedbackView;

    EmptyStateView emptyViewHelper;
    /**
     * The same instance is handed to the adapter in initRecyclerView, so it must only be cleared
     * and appended, never reassigned, or the adapter would keep showing the old list.
     */
    List<NoticeListBean> notices = new ArrayList();
    private WrapperAdapter adapter;

    private void initEmptyView() {
        ViewStub vs_empty = (ViewStub) findViewById(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(vs_empty, this);
    }

    /**
     * Notices are rendered by NoticeItemDelegate inside a BaseRecyclerAdapter, which is wrapped by
     * WrapperAdapter. The RecyclerView and change notifications go through the wrapper.
     */
    private void initRecyclerView() {
        BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter<>(this,
                notices);
        recyclerAdapter.addItemViewDelegate(new NoticeItemDelegate(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new WrapperAdapter(recyclerAdapter);
        recyclerView.setAdapter(adapter);
        recyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Guards against a negative position, such as a row that is no longer bound,
                // before indexing into notices.
                if (position < 0)
                    return;
                String link = notices.get(position).getLink();
                if (TextUtils.isEmpty(link))
                    return;
                // Tries the app scheme handler first, then the router. Only if both return false
                // does it open the link in the web activity with an empty title.
                if (!SchemeRouter.handleAppScheme(NoticeListActivity.this, link)
                        && !SchemeRouter.getInstance().routeUrl(NoticeListActivity.this, link))
                    MMWebActivity.launch(NoticeListActivity.this, "", link);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Wires the refresh and load-more callbacks before autoRefresh, so the first page is requested
     * through the same onRefresh path that a manual pull uses.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        feedbackView = findViewById(R.id.feedback);
        feedbackView.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadNotices(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadNotices(false);
            }
        });
        initRecyclerView();
        refreshLayout.autoRefresh();
        initEmptyView();
    }

    /**
     * On a refresh, the list is cleared before the new page is appended, and otherwise pages
     * accumulate. For example, a refresh returning 20 items leaves 20, and a following load-more
     * with 20 items leaves 40.
     */
    @Override
    public void showNotices(boolean isRefresh, List<NoticeListBean> beans) {
        if (isRefresh) {
            notices.clear();
            finishLoadMore();
        }
        notices.addAll(beans);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.notice_activity_list;
    }

    /**
     * Ends the refresh indicator only for refresh loads, then passes state 0 and the current list
     * to the empty-state helper.
     */
    @Override
    public void showLoadResult(boolean isRefresh) {
        if (isRefresh) {
            finishRefresh();
        }

        emptyViewHelper.updateListState(
                0, notices, refreshLayout);
    }

    /**
     * Stops both the refresh and load-more indicators whichever one was running, and turns
     * load-more back on for the next page.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
    }


    /**
     * Same helper call as showLoadResult, but with state 1.
     */
    @Override
    public void showListContent() {
        emptyViewHelper.updateListState(
                1, notices, refreshLayout);
    }

    /**
     * The reload button fetches the first page again, replacing the list, and the feedback case
     * anchors a MorePopupWindow below feedbackView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                getPresenter().loadNotices(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.feedback:
                MorePopupWindow pop = new MorePopupWindow(this, v, null);
                pop.showAsDropDown(feedbackView);
                break;
        }
    }
}
