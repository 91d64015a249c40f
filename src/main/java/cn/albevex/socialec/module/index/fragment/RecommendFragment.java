/*
 * Shows the home recommend tab: a pull-to-refresh list mixing banner, channel and recommended
 * goods rows, and a share popup for a goods row. Index data arrives through the arguments or
 * setIndexData and is handed to HomePresenter.showIndex. showBaseList parks header rows in
 * pendingGoodsList and asks the presenter for the first goods page. appendBaseList puts those rows
 * back in front when clear is set. Pull-down posts a RefreshEvent instead of reloading locally,
 * and a ReloadEvent ends the indicators. The tapped goods is kept in selectedGoods for the share
 * callbacks, and banner autoplay follows hidden and visible state.
 */
package cn.albevex.socialec.module.index.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.goodsdetails.view.popup.SharePopupWindow;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;
import cn.albevex.socialec.module.index.contract.ShareContract;
import cn.albevex.socialec.module.index.event.RefreshEvent;
import cn.albevex.socialec.module.index.event.ReloadEvent;
import cn.albevex.socialec.module.index.itemview.BannerItemView;
import cn.albevex.socialec.module.index.itemview.ChannelItemView;
import cn.albevex.socialec.module.index.itemview.RecommendGoodsItemView;
import cn.albevex.socialec.module.index.presenter.HomePresenter;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.share.ShareHelper;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.WrapContentLinearLayoutManager;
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
 * 首页 推荐
 */
@CreatePresenter(HomePresenter.class)
public class RecommendFragment extends BaseRefreshFragment<ShareContract.ShareView, HomePresenter> implements ShareContract.ShareView, RecommendGoodsItemView.OnShareClickListener, ShareHelper.ShareCallback {


    /**
     * Wraps the BaseRecyclerAdapter; every change to goodsList is followed by notifyDataSetChanged
     * on this wrapper.
     */
    private WrapperAdapter adapter;
    /**
     * 商品列表
     */
    private List<BaseBean> goodsList = new ArrayList<>();

    /**
     * 刷新时放在列表最前面的数据
     */
    private List<BaseBean> pendingGoodsList = new ArrayList<>();
    /**
     * 首页数据
     */
    private IndexDataBean indexData;
    /**
     * Goods whose share popup was opened last; onShareImages and onShareText read it, so they
     * depend on onShare having run first.
     */
    private GoodsBean selectedGoods;
    /**
     * Banner row delegate, kept in a field so lifecycle callbacks can start, stop and release its
     * autoplay.
     */
    private BannerItemView exposureHelper;
    private ShareHelper shareHelper;
    private LoadingDialog loadingView;

    /**
     * The index data travels as a Serializable argument so readArguments can read it back when
     * initView runs.
     */
    public static RecommendFragment newInstance(IndexDataBean indexDataBean) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("indexDataBean", indexDataBean);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    /**
     * EventBus registration here is paired with the unregister in onDestroyView, so it lasts
     * exactly as long as the view.
     */
    private void initRefreshLayout() {
        EventBus.getDefault().register(this);
        loadingView = new LoadingDialog(context);
        shareHelper = new ShareHelper(context);
        shareHelper.setCallback(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turns the presenter off during refresh so the click listener ignores taps on a
                // list about to be replaced; the reload itself is requested by posting a
                // RefreshEvent.
                getPresenter().setEnabled(false);
                RefreshEvent.post(true);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false keeps the current rows and appends; showBaseList calls loadMore with true
                // instead.
                getPresenter().loadMore(false);
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter holds this same goodsList instance, so the list is only ever changed in
        // place with clear and addAll, never reassigned.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<>(activity, goodsList);
        exposureHelper = new BannerItemView(activity, getPresenter());
        baseRecyclerAdapter.addItemViewDelegate(exposureHelper);
        baseRecyclerAdapter.addItemViewDelegate(new ChannelItemView(activity));
        baseRecyclerAdapter.addItemViewDelegate(new RecommendGoodsItemView(activity, this));
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Taps are ignored while the presenter is disabled or the list is empty. The size
                // check bounds the position, and only GoodsBean rows open the details screen;
                // banner and channel rows do nothing here.
                if (getPresenter().isEnabled() && ListUtils.isNotEmpty(goodsList)) {
                    if (position < goodsList.size()) {
                        BaseBean item = goodsList.get(position);
                        if (item instanceof GoodsBean) {
                            String goodsId = ((GoodsBean) item).getGoodsId();
                            GoodsDetailsActivity.launch(activity, goodsId);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new WrapperAdapter<>(baseRecyclerAdapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Expects the fragment to have been created through newInstance, which is where the arguments
     * bundle is set.
     */
    private void readArguments() {
        indexData = (IndexDataBean) getArguments().getSerializable("indexDataBean");
        getPresenter().showIndex(indexData);
    }

    @Override
    public void onShareImages() {
        MaterialListBean.MaterialBean material_info = selectedGoods.getMaterial_info();
        // With material images they are shared using the loading dialog; with none, only the toast
        // text is shown.
        if (ListUtils.isNotNull(material_info) && ListUtils.isNotEmpty(material_info.getImages()))
            shareHelper.shareImages(loadingView, material_info.getImages());
        else
            ToastUtils.showToast("保存成功");
    }

    @Override
    public void onShareText() {
        MaterialListBean.MaterialBean material_info = selectedGoods.getMaterial_info();
        // The text tip only shows when images exist, the same condition that makes onShare pick
        // share type 2.
        if (ListUtils.isNotNull(material_info) && ListUtils.isNotEmpty(material_info.getImages()))
            shareHelper.showTip(material_info.getContent());
    }

    @Override
    public void onShare(View view, final GoodsBean goods) {
        // Stored before the popup opens so the ShareCallback methods know which goods they act on.
        selectedGoods = goods;
        SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) context);
        sharePopupWindow.setShare(goods.getShare());
        String shareMoney = goods.getShareBuy();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The share amount is formatted into the string resource and coloured goods_red over its
        // whole length. The share label and a space are then inserted at index 0. Because the span
        // is EXCLUSIVE_EXCLUSIVE, text inserted at its start stays uncoloured, so only the amount
        // part is red.
        String format = String.format(context.getResources().getString(R.string.goodsdetails_pop_shareMoney), shareMoney);
        spannableStringBuilder.append(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.goods_red));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.insert(0, context.getResources().getString(R.string.goodsdetails_pop_share) + " ");
        sharePopupWindow.setTitle(spannableStringBuilder);

        /**
         * 根据是否有素材图片设置分享类型
         */
        MaterialListBean.MaterialBean material_info = goods.getMaterial_info();
        // Share type 2 when material images exist, otherwise 1.
        if (ListUtils.isNotNull(material_info) && ListUtils.isNotEmpty(material_info.getImages())) {
            sharePopupWindow.setShareType(2);
        } else {
            sharePopupWindow.setShareType(1);
        }

        sharePopupWindow.setListener(new SharePopupWindow.OnShareListener() {
            @Override
            public void onShareAction() {
                // Asks the presenter for share material by goods id; showShareData receives the
                // result and passes it to the share helper.
                getPresenter().loadShare(goods.getGoodsId());
            }
        });
        sharePopupWindow.setFocusable(true);
        // The popup takes focus but is not dismissed by a touch outside it.
        sharePopupWindow.setOutsideTouchable(false);
        sharePopupWindow.showAtBottom(view);
    }


    /**
     * Replaces the stored data and runs showIndex again, the same step readArguments performs on
     * the first load.
     */
    public void setIndexData(IndexDataBean indexData) {
        this.indexData = indexData;
        getPresenter().showIndex(this.indexData);
    }

    @Override
    public void showShareData(MaterialShareBean bean) {
        shareHelper.shareMaterial(bean);
    }

    @Override
    public void showBaseList(List<BaseBean> list) {
        // Header rows are only stored here and first appear when appendBaseList runs with clear
        // true, so the old list stays on screen until the first goods page arrives. For example, 3
        // pending rows plus a first page of 10 give 13 rows, and the next page of 10 without clear
        // gives 23.
        pendingGoodsList.clear();
        pendingGoodsList.addAll(list);
        getPresenter().loadMore(true);
    }

    @Override
    public void appendBaseList(List<BaseBean> list, boolean clear) {
        // clear rebuilds the list as pending header rows followed by the new page; without it the
        // page is appended after the existing rows.
        if (clear) {
            goodsList.clear();
            goodsList.addAll(pendingGoodsList);
        }
        goodsList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isShow) {
        super.showLoading(isShow);
        // Adds a modal loading dialog on top of the base class's own loading handling.
        if (isShow) {
            LoadingDialog.showDialog(loadingView);
        } else {
            LoadingDialog.dismissDialog(loadingView);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only true ends the refresh animation; false leaves the indicators as they are.
        if (isLoading) {
            finishRefresh();
        }
    }

    @Override
    public void showEmptyView() {
        // No separate empty layout is shown; the list is just redrawn with its current contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends both the pull-down and load-more indicators, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_recommend;
    }


    @Override
    protected void initView() {
        super.initView();
        initRefreshLayout();
        setupRecyclerView();
        // readArguments goes last because it hands data to the presenter, and the view callbacks
        // that follow use the adapter and the loading dialog created by the two calls before it.
        readArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (exposureHelper != null) {
            // Releases the banner when the view is destroyed, so it does not outlive the list it
            // sits in.
            exposureHelper.releaseBanner();
        }
    }

    /**
     * Under the EventBus naming convention this runs on the main thread; it ends the refresh and
     * load-more indicators whenever a ReloadEvent is posted.
     */
    public void onEventMainThread(ReloadEvent reloadEvent) {
        refreshLayout.finishRefresh();
        finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops banner autoplay and showing restarts it; the null check covers calls made
        // before setupRecyclerView has created the banner delegate.
        if (hidden) {
            if (exposureHelper != null) {
                exposureHelper.stopAutoPlay();
            }
        } else {
            if (exposureHelper != null) {
                exposureHelper.startAutoPlay();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does the same for pager visibility changes, which can arrive before the view exists and
        // so also need the null check.
        if (isVisibleToUser) {
            if (exposureHelper != null) {
                exposureHelper.startAutoPlay();
            }
        } else {
            if (exposureHelper != null) {
                exposureHelper.stopAutoPlay();
            }
        }
    }

}
