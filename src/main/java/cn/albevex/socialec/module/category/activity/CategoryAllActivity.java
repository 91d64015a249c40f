/*
 * Shows a two-pane category browser: a ListView of top-level sorts on the left and a three-column
 * RecyclerView of child categories, titles and products on the right. initData builds both lists
 * and then asks the presenter for the categories. The presenter answers through showSorts and
 * showGoods, which append to the lists the adapters already hold and then notify them. Tapping a
 * different sort clears the right pane and asks the presenter for that sort's children, which come
 * back through showGoods. Refresh and load-more on the inherited refresh layout are turned off, so
 * data changes only through sort taps and reloads.
 */
package cn.albevex.socialec.module.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.category.adapter.CategoryBottomDelegate;
import cn.albevex.socialec.module.category.adapter.CategoryChildDelegate;
import cn.albevex.socialec.module.category.adapter.CategoryGoodsDelegate;
import cn.albevex.socialec.module.category.adapter.CategoryTitleDelegate;
import cn.albevex.socialec.module.category.listadapter.CategorySortAdapter;
import cn.albevex.socialec.module.category.contract.CategoryContract;
import cn.albevex.socialec.module.category.bean.CategoryChild;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.module.category.bean.CategorySortBean;
import cn.albevex.socialec.module.category.presenter.CategoryPresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.index.activity.GoodsListActivity;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.search.activity.SearchActivity;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(CategoryPresenter.class)
public class CategoryAllActivity extends BaseRefreshActivity<CategoryContract.CategoryView, CategoryPresenter>
        implements View.OnClickListener, CategoryContract.CategoryView {

    /**
     * Created in initViews; showLoading and hideLoading show and dismiss it through
     * LoadingDialog's static helpers.
     */
    LoadingDialog loadingView;
    /**
     * Built over the vs_empty stub in initEmptyView; showError hands error states to it.
     */
    EmptyStateView emptyView;

    private ListView sortList;
    private CategorySortAdapter sortAdapter;
    /**
     * The same list instance is given to sortAdapter, so showSorts only has to add to it and
     * notify; assigning a new list would leave the adapter on the old one.
     */
    private List<CategorySortBean> sortData;
    /**
     * Starts at 0, as does CategorySortAdapter's selectedPosition, so the first sort counts as
     * selected before any tap.
     */
    private int selectedSortIndex;

    /**
     * Shared with the inner BaseRecyclerAdapter; the span lookup and the click listener both index
     * it directly by adapter position.
     */
    private List<CategoryDataBean> goodsData;
    private WrapperAdapter goodsAdapter;

    /**
     * Posting defers the scroll until the ListView has handled pending layout. Moving up scrolls
     * to one row above the target; moving down scrolls half a screen of rows past it. For example,
     * with rows 3 to 12 visible the margin is 9, so tapping row 10 scrolls to 14 and brings the
     * rows below the tap into view.
     */
    private void scrollToSortPosition(final boolean direct2Top, final int position) {
        sortList.post(new Runnable() {
            @Override
            public void run() {
                if (direct2Top) {
                    sortList.smoothScrollToPosition(position - 1);
                } else {
                    int margin = sortList.getLastVisiblePosition() - sortList.getFirstVisiblePosition();
                    sortList.smoothScrollToPosition(position + margin / 2);
                }
            }
        });
        // Set at once, not inside the posted Runnable, so the click handler can read the new sort
        // right after this returns.
        selectedSortIndex = position;
    }

    /**
     * Must run before initData touches sortList. It wires the back and search views to onClick and
     * creates the loading dialog.
     */
    private void initViews() {
        sortList = (ListView) findViewById(R.id.sort_list);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.et_content).setOnClickListener(this);
        loadingView = new LoadingDialog(this);

        reset();
        // The lists are filled only by presenter callbacks, so pull gestures are disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        initGoodsList();
        initEmptyView();

    }

    private void initEmptyView() {
        ViewStub vsEmpty = (ViewStub) findViewById(R.id.vs_empty);
        emptyView = new EmptyStateView(vsEmpty, this);
    }

    /**
     * Puts four item delegates on one adapter over goodsData and wraps it in WrapperAdapter.
     * Notifications go through the wrapper (goodsAdapter), while item clicks are set on the inner
     * adapter.
     */
    private void initGoodsList() {
        goodsData = new ArrayList<>();
        BaseRecyclerAdapter topAdapter = new BaseRecyclerAdapter<>(this, goodsData);
        topAdapter.addItemViewDelegate(new CategoryChildDelegate(this));
        topAdapter.addItemViewDelegate(new CategoryTitleDelegate());
        topAdapter.addItemViewDelegate(new CategoryBottomDelegate());
        topAdapter.addItemViewDelegate(new CategoryGoodsDelegate(this));

        goodsAdapter = new WrapperAdapter<>(topAdapter);
        recyclerView.setAdapter(goodsAdapter);
        // 设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Title and child-category-bottom rows take all 3 columns. Child-category and product rows
        // take 1, so they fall three to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                CategoryDataBean dataBean = goodsData.get(i);
                return (dataBean.getType() == CategoryDataBean.TITLE || dataBean.getType() == CategoryDataBean.CHILDCATEGORY_BOTTOM) ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        topAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerViewHolder viewHolder, int pos) {
                // Only child-category rows (data cast to CategoryChild) and product rows (data
                // cast to GoodsBean) navigate; taps on title and bottom rows do nothing.
                CategoryDataBean dataBean = goodsData.get(pos);
                if (dataBean.getType() == CategoryDataBean.CHILDCATEGORY) {
                    GoodsListActivity.startByCategory(context, ((CategoryChild)dataBean.getData()).getCategoryId(), ((CategoryChild)dataBean.getData()).getCategoryName());
                } else if(dataBean.getType() == CategoryDataBean.PRODUCTS) {
                    GoodsDetailsActivity.launch(CategoryAllActivity.this, ((GoodsBean)dataBean.getData()).getGoodsId());
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerViewHolder viewHolder, int pos) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Reports the error against sortData, the left-pane list rather than goodsData, passing
        // the code and message through unchanged.
        emptyView.updateListStateWithMessage(1, sortData, refreshLayout, errorCode, errorMsg);
    }

    /**
     * Order matters: initViews finds sortList before it gets its adapter, and loadCategories runs
     * last so that callbacks find sortData and goodsData already allocated.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        sortData = new ArrayList<>();
        sortAdapter = new CategorySortAdapter(this, sortData);
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap on the sort that is already selected is ignored, so nothing reloads.
                // Comparing against the old index, before scrollToSortPosition overwrites it,
                // picks the scroll direction.
                if (selectedSortIndex != position) {
                    sortAdapter.setSelectedPosition(position);
                    if (selectedSortIndex > position) {
                        scrollToSortPosition(true, position);
                    } else {
                        scrollToSortPosition(false, position);
                    }
                    // selectedSortIndex has just been set to position, so this is the tapped sort.
                    CategorySortBean sortBean = sortData.get(selectedSortIndex);
                    // Cleared before the request so the rows that showGoods appends replace the
                    // previous sort's rows instead of adding to them; the grid is not redrawn
                    // until showGoods or hideLoading2.
                    goodsData.clear();
                    getPresenter().showChildCategories(sortBean);
                }
            }
        });
        getPresenter().loadCategories();
    }

    @Override
    public void showSorts(List<CategorySortBean> sorts) {
        // Appends, so a second loadCategories from the reload button adds to any entries already
        // shown.
        sortData.addAll(sorts);
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean showLoading) {
        super.showLoading(showLoading);
        if (showLoading) {
            LoadingDialog.showDialog(loadingView);
        } else {
            LoadingDialog.dismissDialog(loadingView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_all_list;
    }

    @Override
    public void showGoods(List<CategoryDataBean> categoryDataBeans) {
        // Appends to the shared list and notifies through the wrapper, so header or footer
        // positions in the wrapper are accounted for there.
        goodsData.addAll(categoryDataBeans);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingView);
        // Ends both the refresh and the load-more states on the refresh layout.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoading2() {
        // Only redraws the grid, for example after goodsData was cleared and no rows came back to
        // add.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries the top-level load; only sortData grows from it, through showSorts.
            case R.id.tv_empty_reload:
                getPresenter().loadCategories();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_content:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
