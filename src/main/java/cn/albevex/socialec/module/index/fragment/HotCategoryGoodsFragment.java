/*
 * Shows one category's goods in a two-column grid whose rows can be banner, category or goods
 * entries, and pages through them with CategoryPresenter. lazyLoad reads the category id that
 * newInstance stored, shows the dialog and requests the first page. Pull-to-refresh calls
 * loadCategory with true and load-more calls it with false. The presenter answers through the
 * ListView2 callbacks: showGoodsList replaces or extends the shared items list, which both the
 * adapter and the span lookup read, and hideLoading stops the dialog and both refresh animations.
 * The banner's auto-play follows visibility, and its resources are released with the view.
 */
package cn.albevex.socialec.module.index.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.contract.ListContract;
import cn.albevex.socialec.module.index.itemview.BannerItemView;
import cn.albevex.socialec.module.index.itemview.CategoryItemView;
import cn.albevex.socialec.module.index.itemview.GoodsGridItemView;
import cn.albevex.socialec.module.index.presenter.CategoryPresenter;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 热门分类商品列表
 */
@CreatePresenter(value = CategoryPresenter.class)
public class HotCategoryGoodsFragment extends BaseRefreshFragment<ListContract.ListView2, CategoryPresenter> implements ListContract.ListView2 {
    /**
     * Wraps the BaseRecyclerAdapter and is the adapter set on recyclerView, so every data change
     * is notified through it.
     */
    private WrapperAdapter multiTypeAdapter;
    /**
     * 分类接口请求参数
     */
    private String categoryId;
    /**
     * 商品列表数据
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * loading
     */
    private LoadingDialog loadingView;
    /**
     * Holds the BannerItemView delegate so that visibility changes and view destruction can start,
     * stop or release its banner.
     */
    private BannerItemView goodsItemView;

    /**
     * Stores categoryId in the arguments bundle under "categoryId". readArguments reads it back
     * once lazyLoad runs.
     */
    public static HotCategoryGoodsFragment newInstance(String categoryId) {
        HotCategoryGoodsFragment fragment = new HotCategoryGoodsFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates loadingView, the adapter, the grid and both refresh listeners. It must run before
     * any presenter callback, because those callbacks use multiTypeAdapter and loadingView.
     */
    private void initRefreshLayout() {
        loadingView = new LoadingDialog(context);

        // 列表
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(activity, items);
        goodsItemView = new BannerItemView(activity);
        adapter.addItemViewDelegate(goodsItemView);
        adapter.addItemViewDelegate(new CategoryItemView(activity));
        adapter.addItemViewDelegate(new GoodsGridItemView(activity));

        // Only GoodsBean rows react to a tap; banner and category rows ignore clicks.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Skips positions outside items, for example when the list is empty or has shrunk,
                // so that get never throws.
                if (ListUtils.isNotEmpty(items) && position < items.size()) {
                    if (items.get(position) instanceof GoodsBean) {
                        GoodsDetailsActivity.launch(activity, ((GoodsBean) items.get(position)).getGoodsId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // The grid has two spans. The lookup below gives a GoodsBean one span and any other row
        // both, so [banner, category, goods, goods, goods] lays out as a banner row, a category
        // row, two goods side by side, and a lone goods cell.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 商品占一列,其余占满整行
                return items.get(position) instanceof GoodsBean ? 1 : 2;
            }
        });

        // The span lookup indexes items directly, so adapter positions must match indexes in
        // items.
        recyclerView.setLayoutManager(layoutManager);
        multiTypeAdapter = new WrapperAdapter<>(adapter);
        recyclerView.setAdapter(multiTypeAdapter);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing true requests a refresh. When the answer comes back with refresh set,
                // showGoodsList clears the list before adding.
                getPresenter().loadCategory(true, categoryId);
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false requests more items, which showGoodsList appends to the current
                // list.
                getPresenter().loadCategory(false, categoryId);
            }
        });
    }

    /**
     * Without an arguments bundle, nothing is loaded and no dialog is shown. With one, the dialog
     * is shown before the first-page request.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
            showLoading(true);
            getPresenter().loadCategory(true, categoryId);
        }
    }

    /**
     * Does what the base class does, then shows or dismisses the dialog. hideLoading calls this
     * with false.
     */
    @Override
    public void showLoading(boolean isShowLoading) {
        super.showLoading(isShowLoading);
        if (isShowLoading) {
            LoadingDialog.showDialog(loadingView);
        } else {
            LoadingDialog.dismissDialog(loadingView);
        }
    }

    /**
     * On refresh, clears items and ends any load-more animation before adding. For example, 10
     * items refreshed with 6 leaves 6, and loading 6 more then gives 12. list must not be null,
     * because addAll would throw.
     */
    @Override
    public void showGoodsList(boolean refresh, List<BaseBean> list) {
        if (refresh) {
            items.clear();
            finishLoadMore();
        }
        items.addAll(list);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Only a refresh ends the pull-to-refresh animation; with false nothing happens.
     */
    @Override
    public void setLoading(boolean refresh) {
        if (refresh) {
            finishRefresh();
        }
    }

    /**
     * Stops both animations whichever request was running, so the refresh layout never stays
     * spinning after a load finishes.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // 隐藏加载提示框
        showLoading(false);
        // 停止分页控件动画
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * No separate empty view is shown; the grid is only redrawn with whatever items holds.
     */
    @Override
    public void showEmptyView() {
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_hot_category_goods;
    }

    @Override
    protected void initView() {
        super.initView();
        initRefreshLayout();
    }

    /**
     * The first data request happens here, through readArguments, rather than in initView.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        readArguments();
    }

    /**
     * Releases the banner so it does not keep running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (goodsItemView != null)
            goodsItemView.releaseBanner();
    }

    /**
     * IndexFragment forwards its own hidden changes to the selected page, so the banner stops when
     * the home screen is hidden and resumes when it is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (goodsItemView != null)
                goodsItemView.stopAutoPlay();
        } else {
            if (goodsItemView != null)
                goodsItemView.startAutoPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Auto-play follows whether the page is visible to the user, as in onHiddenChanged.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The check is needed because setUserVisibleHint can be called before initView has
            // created the banner delegate.
            if (goodsItemView != null) {
                goodsItemView.startAutoPlay();
            }
        } else {
            if (goodsItemView != null) {
                goodsItemView.stopAutoPlay();
            }
        }
    }
}
