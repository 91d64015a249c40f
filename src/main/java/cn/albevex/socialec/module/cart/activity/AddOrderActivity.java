/*
 * Lists goods for one shipping rule in a two-column grid, with the rule name as title, and lets
 * the user re-sort them by newest, sales or price. A CartGoodsListPresenter, attached by the
 * CreatePresenter annotation, receives the shipping id from the intent and loads pages; it reports
 * back through showGoodsList, showError and the loading callbacks. The sort state lives in
 * sortType and priceOrder, which every refresh and load-more request sends, and any sort change
 * reloads with the first argument true, as pull-to-refresh does. goodsList is changed in place,
 * and wrapperAdapter is notified after each change.
 */
package cn.albevex.socialec.module.cart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.cart.contract.CartGoodsContract;
import cn.albevex.socialec.module.cart.presenter.CartGoodsListPresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.itemview.GoodsListItemView;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(value = CartGoodsListPresenter.class)
public class AddOrderActivity extends BaseRefreshActivity<CartGoodsContract.GoodsView, CartGoodsListPresenter>
        implements View.OnClickListener, CartGoodsContract.GoodsView {

    private LinearLayout contentLayout;
    private EmptyStateView emptyView;
    private RadioGroup sortGroup;
    private RadioButton priceButton;
    private RadioButton cashBackButton;
    private WrapperAdapter wrapperAdapter;

    private List<BaseBean> goodsList = new ArrayList<>();
    private LoadingDialog loadingView;
    private boolean priceSelected = false;
    private String priceOrder = "0";  //价格排序方向(1：升序，0：降序或未选择)
    private String sortType = "0";  //排序方式(0:综合排序,1:新品排序,2:销量排序,3:价格排序)
    private TextView titleView;

    /**
     * 跳转至此页面时需指定运费规则名称ruleName(作为标题)和shippingId
     *
     * @param context
     */
    public static void start(Context context, String ruleName, String shippingId) {
        Intent intent = new Intent(context, AddOrderActivity.class);
        intent.putExtra("ruleName", ruleName);
        intent.putExtra("shippingId", shippingId);
        context.startActivity(intent);
    }

    private void setPriceIcon(int res) {
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds;
        // without them the arrow icon would have zero size.
        Drawable cashBackDrawable = ContextCompat.getDrawable(this, res);
        cashBackDrawable.setBounds(0, 0, cashBackDrawable.getMinimumWidth(), cashBackDrawable.getMinimumHeight());
        priceButton.setCompoundDrawables(null, null, cashBackDrawable, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: views are bound before initData() reads the intent, because it writes
        // into titleView and starts loading through the presenter.
        super.initData(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.ll_content);
        sortGroup = findViewById(R.id.rg_sort);
        priceButton = findViewById(R.id.rb_goods_list_price);
        cashBackButton = findViewById(R.id.rb_goods_list_cashBack);
        titleView = findViewById(R.id.tv_title);

        loadingView = new LoadingDialog(this);
        initEmptyView();
        //排序
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rb_goods_list_new).setOnClickListener(this);
        findViewById(R.id.rb_goods_list_sales).setOnClickListener(this);
        priceButton.setOnClickListener(this);
        cashBackButton.setOnClickListener(this);
        // The sort bar stays hidden until showGoodsList delivers a result; this screen never makes
        // the cash-back option visible.
        sortGroup.setVisibility(View.GONE);
        cashBackButton.setVisibility(View.GONE);

        //商品列表
        BaseRecyclerAdapter goodsAdapter = new BaseRecyclerAdapter<>(context, goodsList);
        goodsAdapter.addItemViewDelegate(new GoodsListItemView(context));
        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Only GoodsBean items open the details page; other BaseBean entries ignore taps.
                if (goodsList.get(position) instanceof GoodsBean) {
                    GoodsDetailsActivity.launch(AddOrderActivity.this, ((GoodsBean) goodsList.get(position)).getGoodsId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView holds wrapperAdapter, not goodsAdapter, so every change notification in
        // this class goes to wrapperAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        wrapperAdapter = new WrapperAdapter<>(goodsAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh passes true and load-more passes false, both with the current
                // sort values, so later pages keep the chosen order.
                getPresenter().loadGoodsList(true, sortType, priceOrder);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadGoodsList(false, sortType, priceOrder);
            }
        });
    }

    private void initEmptyView() {
        ViewStub mEmptyVs = findViewById(R.id.vs_empty);
        emptyView = new EmptyStateView(mEmptyVs, this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent no title or shipping id is set, yet goods still load.
        if (intent != null) {
            titleView.setText(intent.getStringExtra("ruleName"));
            getPresenter().setShippingId(intent.getStringExtra("shippingId"));
        }
        loadGoods();
    }

    private void loadGoods() {
        // Shows the blocking dialog, then asks for the first page with the current sort; every
        // sort change and the empty-view reload go through here.
        showLoading(true);
        getPresenter().loadGoodsList(true, sortType, priceOrder);
    }

    private void resetPriceSort() {
        // Acts only when price sorting was active: it unchecks the button, restores the neutral
        // icon and clears the flag.
        if (priceSelected) {
            priceButton.setChecked(false);
            setPriceIcon(R.drawable.icon_price);
            priceSelected = false;
        }
    }

    //接口调用失败
    @Override
    public void showError(int errorCode, String message) {
        // Passes the current list and the content layout to EmptyStateView together with the error
        // code and message.
        emptyView.updateListStateWithMessage(1, goodsList, contentLayout, errorCode, message);
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        if (show) {
            LoadingDialog.showDialog(loadingView);
        } else {
            LoadingDialog.dismissDialog(loadingView);
        }
    }

    @Override
    public void showLoading2(boolean show) {
        // Only the true case acts, calling finishRefresh(); false does nothing.
        if (show) {
            finishRefresh();
        }
    }

    @Override
    public void hideLoading() {
        // Closes the dialog and ends both the refresh and load-more indicators, whichever was
        // running.
        super.hideLoading();
        showLoading(false);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoading2() {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGoodsList(boolean isRefresh, List<GoodsBean> beans) {
        // A refresh clears the list and calls finishLoadMore(); otherwise the new items are
        // appended to the existing ones.
        if (isRefresh) {
            goodsList.clear();
            finishLoadMore();
        }
        // Shown on any successful result, even an empty one.
        sortGroup.setVisibility(View.VISIBLE);
        goodsList.addAll(beans);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                loadGoods();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_goods_list_new:
                // Tapping the sort that is already active does nothing; switching clears any price
                // sort and resets priceOrder to "0" before reloading.
                if (sortType != "1") {
                    resetPriceSort();
                    sortType = "1";
                    priceOrder = "0";
                    loadGoods();
                }
                break;
            case R.id.rb_goods_list_sales:
                if (sortType != "2") {
                    resetPriceSort();
                    sortType = "2";
                    priceOrder = "0";
                    loadGoods();
                }
                break;
            case R.id.rb_goods_list_price:
                // Each tap flips the direction, starting from ascending: with priceOrder "0" the
                // first tap sends "1" with the up icon, and the next sends "0" with the down icon.
                // Because the new and sales sorts reset priceOrder to "0", coming back to price
                // always starts ascending again.
                sortGroup.clearCheck();
                priceSelected = true;
                sortType = "3";
                if ("0".equals(priceOrder)) {
                    priceOrder = "1";
                    setPriceIcon(R.drawable.icon_price_upon);
                } else {
                    priceOrder = "0";
                    setPriceIcon(R.drawable.icon_price_downon);
                }
                loadGoods();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_addorder;
    }

}
