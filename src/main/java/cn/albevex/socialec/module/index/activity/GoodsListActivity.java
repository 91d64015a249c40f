/*
 * Shows a two-column grid of goods found either by a search keyword or by a category, with a sort
 * bar for newest, sales, price and cash back. The launch intent or an IME search action sets
 * searchKeyword and categoryId, then resetSort clears the sort state and reloadGoods asks the
 * presenter for the first page. The presenter answers through showCategoryGoods, showError,
 * showNoMoreData and hideLoading, which fill goodsList and refresh the wrapped adapter.
 * Pull-to-refresh and load-more pass the same keyword, category id, sortType and priceOrder
 * fields, so every sort change has to go through these fields before a reload.
 */
package cn.albevex.socialec.module.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.contract.CategoryContract;
import cn.albevex.socialec.module.index.itemview.GoodsListItemView;
import cn.albevex.socialec.module.index.presenter.GoodsPresenter;
import cn.albevex.socialec.module.search.data.SearchHistoryManager;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 商品列表页面
 */
@CreatePresenter(GoodsPresenter.class)
public class GoodsListActivity extends BaseRefreshActivity<CategoryContract.CategoryView, GoodsPresenter> implements View.OnClickListener, CategoryContract.CategoryView {

    /**
     * Intent extra key written by startByKeyword and read in initIntentData; category launches use
     * the literal keys "categoryId" and "categoryName" instead.
     */
    public static String EXTRA_KEYWORD = "keyword"; //搜索关键字
    private LinearLayout contentLayout;
    private RadioGroup sortGroup;   //排序
    private RadioButton priceButton;    //价格
    private RadioButton cashBackButton; //返现
    private EditText searchInput;
    private ImageView searchClear;
    private EmptyStateView emptyView;
    private WrapperAdapter wrapAdapter;
    private LoadingDialog loadingDialog;

    private String searchKeyword;  //关键词
    private String categoryId;  //分类id
    private String categoryName;
    /**
     * Used only together with sortType "3"; each tap on the price button switches it between "0"
     * and "1".
     */
    private String priceOrder = "0"; //"0":价格排序默认，"1":最低价格
    private String sortType = "0"; //排序方式: 0:默认 1:新品推荐 2:热卖销量 3:价格 4:返现

    /**
     * Backing list shared with the inner adapter and read by position on item click;
     * showCategoryGoods clears it on a refresh and appends to it otherwise.
     */
    private List<BaseBean> goodsList = new ArrayList<>();

    /**
     * 跳转
     */
    public static void startByKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void startByCategory(Context context, String id, String name) {
        // The name may be left empty; showCategoryGoods then fills the search box from the
        // recommended category returned with the first page.
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("categoryId", id);
        intent.putExtra("categoryName", name);
        context.startActivity(intent);
    }

    private void setPriceIcon(int icon){
        // setCompoundDrawables only draws within explicit bounds, so the bounds are set from the
        // drawable's minimum size before it is attached to the right side of the price button.
        Drawable drawable = ContextCompat.getDrawable(this, icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceButton.setCompoundDrawables(null, null, drawable, null);
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        sortGroup = (RadioGroup) findViewById(R.id.rg_sort);
        priceButton = (RadioButton) findViewById(R.id.rb_goods_list_price);
        cashBackButton = (RadioButton) findViewById(R.id.rb_goods_list_cashBack);
        searchInput = (EditText) findViewById(R.id.et_goods_list_search_content);
        searchClear = (ImageView) findViewById(R.id.iv_goods_list_search_clear);
        loadingDialog = new LoadingDialog(this);

        searchClear.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rb_goods_list_new).setOnClickListener(this);
        findViewById(R.id.rb_goods_list_sales).setOnClickListener(this);
        priceButton.setOnClickListener(this);
        cashBackButton.setOnClickListener(this);

        // The sort bar stays hidden until the first result arrives in showCategoryGoods.
        sortGroup.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden while the trimmed text counts as empty and shown as
                // soon as it has content.
                if (ListUtils.isEmpty((Object) searchInput.getText().toString().trim())) {
                    searchClear.setVisibility(View.GONE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (validateSearchInput()) {
                        // A typed search replaces category browsing, so the next load sends an
                        // empty category id together with the new keyword.
                        categoryId = "";
                        searchKeyword = searchInput.getText().toString().trim();
                        //保存搜索信息到历史记录中
                        SearchHistoryManager.getInstance(context).addWord(searchKeyword);
                        // Must run before resetSort, because it checks sortType and resetSort sets
                        // sortType back to "0".
                        resetPriceIcon();
                        resetSort();
                        // Returning true consumes the search action; an empty input falls through
                        // to false, so the IME keeps its default handling.
                        return true;
                    }
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh with an empty box shakes the input and shows a toast instead of
                // loading, and the spinner is stopped at once.
                if (validateSearchInput()) {
                    getPresenter().loadGoods(true, searchKeyword, categoryId, sortType, priceOrder);
                } else {
                    // The listener parameter shadows the field, so the outer instance is named to
                    // stop the activity's own refresh header.
                    GoodsListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more skips input validation and passes false, so showCategoryGoods appends
                // the next page instead of clearing the list.
                getPresenter().loadGoods(false, searchKeyword, categoryId, sortType, priceOrder);
            }
        });
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The adapter holds goodsList itself, so changes to that list only reach the screen after
        // wrapAdapter.notifyDataSetChanged.
        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<BaseBean>(context, goodsList);
        mAdapter.addItemViewDelegate(new GoodsListItemView(context));
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // The list is typed as BaseBean; only GoodsBean entries open the details page, and
                // any other kind of item ignores the click.
                if (goodsList.get(position) instanceof GoodsBean) {
                    GoodsDetailsActivity.launch(GoodsListActivity.this, ((GoodsBean) goodsList.get(position)).getGoodsId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // Later notifications go to this wrapper, not to mAdapter.
        wrapAdapter = new WrapperAdapter<>(mAdapter);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initEmptyView() {
        ViewStub emptyViewStub = (ViewStub) findViewById(R.id.vs_empty);
        // The activity is passed in as well; its onClick has a branch for tv_empty_reload that
        // calls reloadGoods.
        emptyView = new EmptyStateView(emptyViewStub, this);
    }

    private void initIntentData() {
        // Users whose distribution flag is 0 never see the cash-back sort.
        if (UserSession.getInstance(context).getDistributionUser() == 0)
            cashBackButton.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            searchKeyword = intent.getStringExtra(EXTRA_KEYWORD);
            categoryId = intent.getStringExtra("categoryId");
            categoryName = intent.getStringExtra("categoryName");
            if (ListUtils.isNotEmpty(searchKeyword)) {
                searchInput.setText(searchKeyword);
            }
            // When both extras are present, the category name overwrites the keyword in the search
            // box.
            if (ListUtils.isNotEmpty(categoryName)) {
                searchInput.setText(categoryName);
            }
            // Places the cursor after the trimmed text length.
            searchInput.setSelection(searchInput.getText().toString().trim().length());
            // Starts the first load, but only when an intent is present.
            resetSort();
        }
    }

    private void resetSort(){
        // Unchecks every radio button in the group before the sort fields return to their
        // defaults.
        sortGroup.clearCheck();
        sortType = "0";
        priceOrder = "0";
        reloadGoods();
    }

    /**
     * 输入验证
     */
    private boolean validateSearchInput() {
        // An empty or whitespace-only input shakes the box, focuses it, shows a toast and returns
        // false.
        if (0 == searchInput.getText().toString().trim().length()) {
            Animation shake = AnimationUtils.loadAnimation(GoodsListActivity.this, R.anim.shake);
            searchInput.requestFocus();
            searchInput.startAnimation(shake);
            ToastUtils.showToastRes(R.string.search_cannot_empty_key);
            return false;
        }
        return true;
    }

    private void resetPriceIcon() {
        // Runs only while price sorting is active; it unchecks the button and restores the neutral
        // price icon.
        if (sortType == "3") {
            priceButton.setChecked(false);
            setPriceIcon(R.drawable.icon_price);
        }
    }

    @Override
    public void showError(int error, String msg) {
        // State code 1 lets the empty view show the error number and message over the content.
        emptyView.updateListStateWithMessage(1, goodsList, contentLayout, error, msg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        initRecyclerView();
        initEmptyView();
        initIntentData();
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        if (show) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    public void showCategoryGoods(boolean isRefresh, List<GoodsBean> data, CategoryBean recommendCategory) {
        // On a refresh the old results are dropped and the load-more footer is reset before the
        // new page is added.
        if (isRefresh) {
            goodsList.clear();
            finishLoadMore();
        }

        //设置页面标题
        if(ListUtils.isNotEmpty(categoryId) && ListUtils.isEmpty((Object) categoryName) && recommendCategory!=null){
            // Runs only for a category launch that had no name; the box then shows the recommended
            // category's name.
            categoryName = recommendCategory.getCategoryName();
            searchInput.setText(categoryName);
        }
        sortGroup.setVisibility(View.VISIBLE);
        goodsList.addAll(data);
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_list_activity;
    }

    @Override
    public void setLoading(boolean showLoading) {
        // Only true has an effect: it ends the pull-to-refresh animation.
        if (showLoading)
            finishRefresh();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Dismisses the dialog and stops both the refresh and the load-more indicators, whichever
        // one started the request.
        showLoading(false);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoading2() {
        // Only redraws the grid from goodsList and does not touch any loading indicator.
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        // State code 4 tells the empty view that no more data is available for the current list.
        emptyView.updateListState(4, goodsList, contentLayout);
    }

    public void reloadGoods() {
        // The blocking dialog is shown first, then page one is requested with the current keyword,
        // category and sort fields.
        showLoading(true);
        getPresenter().loadGoods(true, searchKeyword, categoryId, sortType, priceOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                reloadGoods();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rb_goods_list_new://最新
                // Tapping the sort that is already selected does nothing; switching leaves price
                // mode and resets priceOrder.
                if (sortType != "1") {
                    resetPriceIcon();
                    sortType = "1";
                    priceOrder = "0";
                    reloadGoods();
                }
                break;
            case R.id.rb_goods_list_sales://销量
                if (sortType != "2") {
                    resetPriceIcon();
                    sortType = "2";
                    priceOrder = "0";
                    reloadGoods();
                }
                break;
            case R.id.rb_goods_list_price://价格
                // Every price tap reloads, even when price sorting is already active. From
                // priceOrder "0" a tap gives "1" with the upward icon, and the next tap gives "0"
                // with the downward icon.
                sortGroup.clearCheck();
                sortType = "3";
                if ("0".equals(priceOrder)) {
                    priceOrder = "1";
                    setPriceIcon(R.drawable.icon_price_upon);
                } else {
                    priceOrder = "0";
                    setPriceIcon(R.drawable.icon_price_downon);
                }
                reloadGoods();
                break;
            case R.id.rb_goods_list_cashBack://返现
                if (sortType != "4") {
                    resetPriceIcon();
                    sortType = "4";
                    priceOrder = "0";
                    reloadGoods();
                }
                break;
            //清空
            case R.id.iv_goods_list_search_clear:
                // Clearing the box does not reload; afterTextChanged then hides the clear icon.
                searchInput.setText("");
                searchInput.setHint(getString(R.string.search_goods));
                break;
        }
    }
}
