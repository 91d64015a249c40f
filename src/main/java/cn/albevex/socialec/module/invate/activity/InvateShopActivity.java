/*
 * Runs the invite screen in either shop mode (type 1) or fans mode (any other type). The
 * InvitePresenter answers through the ShopView callbacks. initData builds the views and asks for
 * shop info. showShop then binds the poster and explain views and reveals the invite button. That
 * button opens a SharePopup, whose save listener asks the presenter for poster images, and those
 * arrive in showPoster. Load-more pages of list rows are appended in showItems. showError hides
 * the button and hands the state to the empty-state helper.
 */
package cn.albevex.socialec.module.invate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.module.invate.contract.InviteContract;
import cn.albevex.socialec.module.invate.itemview.CommentItemDelegate;
import cn.albevex.socialec.module.invate.itemview.EmptyItemDelegate;
import cn.albevex.socialec.module.invate.itemview.ExplainItemDelegate;
import cn.albevex.socialec.module.invate.itemview.FansItemDelegate;
import cn.albevex.socialec.module.invate.itemview.ImageItemDelegate;
import cn.albevex.socialec.module.invate.itemview.InvateContentView;
import cn.albevex.socialec.module.invate.itemview.InvateImageItemView2;
import cn.albevex.socialec.module.invate.popup.OnSaveListener;
import cn.albevex.socialec.module.invate.popup.SaveImagePopup;
import cn.albevex.socialec.module.invate.popup.SharePopup;
import cn.albevex.socialec.module.invate.presenter.InvitePresenter;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请店铺
 */
@CreatePresenter(InvitePresenter.class)
public class InvateShopActivity extends BaseRefreshActivity<InviteContract.ShopView, InvitePresenter> implements View.OnClickListener, InviteContract.ShopView {


    /**
     * Built in initEmptyView from the vs_empty stub, with this activity passed in as well.
     */
    EmptyStateView emptyViewHelper;

    TextView invateButton;


    InvateImageItemView2 posterView;

    InvateContentView explainView;
    /**
     * Replaced by a new popup on every invite click, so only the most recent one is referenced.
     */
    private SharePopup sharePopup;

    /**
     * Fired from the share popup's save action. It asks for poster images in the current mode, and
     * the result comes back through showPoster.
     */
    private final OnSaveListener shareListener = new OnSaveListener() {
        @Override
        public void onSave() {
            getPresenter().loadImages(shopType);
        }
    };

    private LoadingDialog loadingDialog;

    /**
     * Stays null until showShop runs, so showError can hand a null bean to the empty-state helper.
     */
    InvateShopBean shopBean;

    private WrapperAdapter adapter;


    /**
     * Only the value 1 is tested, so any other extra value behaves as fans mode.
     */
    private int shopType;//1店铺，2粉丝，默认粉丝

    /**
     * The same list instance is given to the delegate adapter, so rows appended here show after a
     * notify.
     */
    private List<InviteItemBean> items = new ArrayList<>();

    /**
     * The "type" extra key must match the one read in initViews.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, InvateShopActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void initViews() {
        shopType = getIntent().getIntExtra("type", 2);
        loadingDialog = new LoadingDialog(this);
        TextView title = findViewById(R.id.tv_title);
        if (shopType == 1) {
            title.setText("邀请开店");
        } else {
            title.setText("邀请专属粉丝");
            // In fans mode load-more is switched off, so the load-more listener can fire only in
            // shop mode.
            refreshLayout.setEnableLoadMore(false);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        invateButton = findViewById(R.id.tv_invate);
        invateButton.setOnClickListener(this);
        // Hidden until showShop delivers data, and hidden again by showError.
        invateButton.setVisibility(View.GONE);

        // Pull-to-refresh is disabled, so the load-more gesture is the only swipe that reaches the
        // presenter.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadComments(false);
            }
        });

        posterView = findViewById(R.id.image);
        // INVISIBLE rather than GONE keeps the poster's layout space reserved until showShop binds
        // it.
        posterView.setVisibility(View.INVISIBLE);
        explainView = findViewById(R.id.explain);

        initRecycler();

        initEmptyView();
    }

    private void initEmptyView() {
        ViewStub vs = findViewById(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(vs, this);
    }

    private void initRecycler() {
        BaseRecyclerAdapter<InviteItemBean> delegateAdapter = new BaseRecyclerAdapter<>(this, this.items);
        delegateAdapter.addItemViewDelegate(new ImageItemDelegate(this));
        delegateAdapter.addItemViewDelegate(new ExplainItemDelegate());
        delegateAdapter.addItemViewDelegate(new CommentItemDelegate(this));
        delegateAdapter.addItemViewDelegate(new EmptyItemDelegate());
        delegateAdapter.addItemViewDelegate(new FansItemDelegate(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Notifications must go to this wrapper rather than to the inner delegate adapter.
        adapter = new WrapperAdapter(delegateAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(int errorType, String message) {
        invateButton.setVisibility(View.GONE);
        // Passes the current shopBean, which is null if shop info never loaded.
        emptyViewHelper.updateStateWithMessage(1, shopBean, refreshLayout, errorType, message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before loadShop, because the presenter callbacks use the fields set in
        // initViews.
        initViews();
        //获取邀请信息
        getPresenter().loadShop(shopType);
    }

    @Override
    public void showPoster(InvateImageBean imageBean) {
        // A new popup is created on each call, shown centred over the window, and then bound with
        // the images and the current mode.
        SaveImagePopup popup = new SaveImagePopup(this);
        popup.showAt(getWindow().getDecorView(), Gravity.CENTER);
        popup.bind(imageBean, shopType);
    }

    @Override
    public void showShop(InvateShopBean invateShopBean) {
        shopBean = invateShopBean;
        posterView.setVisibility(View.VISIBLE);
        posterView.bind(invateShopBean);
        explainView.bind(invateShopBean, shopType, 0);
        invateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<InviteItemBean> list) {
        // Appends without clearing, so every delivered page adds to the rows already shown.
        items.addAll(list);
        adapter.notifyDataSetChanged();
        finishLoadMore();
    }

    @Override
    public void showLoading(boolean isRefresh) {
        super.showLoading(isRefresh);
        // The blocking dialog is shown only for refresh-type loads; load-more relies on the
        // refresh layout's own footer.
        if (isRefresh) {
            LoadingDialog.showDialog(loadingDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invate_activity;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingDialog);
        // Ends the load-more animation on every hideLoading, including after a failed page.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyContent() {
        explainView.showEmptyView();
        // Hides the whole refresh layout, list included, leaving only the explain view's empty
        // state.
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshFinished() {
        finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                // Reloads shop info when the view with id tv_empty_reload is clicked.
                getPresenter().loadShop(shopType);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invate:
                // Reads the bean held by the presenter, not this activity's shopBean field.
                InvateShopBean invateShopBean = getPresenter().getShopBean();
                // Both the bean and its share data are required; otherwise the click does nothing.
                if (invateShopBean != null && invateShopBean.getShare() != null) {
                    //分享
                    sharePopup = new SharePopup(this);
                    sharePopup.setSaveListener(shareListener);
                    sharePopup.setDetails(shopType, invateShopBean.getInvite_return_money(), invateShopBean.getShare());
                    sharePopup.showAtBottom(getWindow().getDecorView());

                }
                break;
            default:
        }
    }

}
