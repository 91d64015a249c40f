/*
 * Shows the current user's own materials in a pull-to-refresh list, with an optional banner row at
 * the top. The Bundle-taking initData builds the title bar and the recycler, which also wires the
 * refresh, load-more and empty-view helpers, and then asks the presenter for banners and the first
 * page. One `items` list backs the adapter and mixes a banner, an empty placeholder and material
 * rows. The banner, when present, is kept at index 0, and each page result is added after it.
 * Sharing either fetches share data by goods id or shares a material's images directly, and
 * `selectedMaterial` carries that row to the share callbacks.
 */
package cn.albevex.socialec.module.materialcircle.activity;

import android.app.Activity;
import android.content.Intent;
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
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.adapter2.BannerDelegate;
import cn.albevex.socialec.module.materialcircle.adapter2.MaterialEmptyDelegate;
import cn.albevex.socialec.module.materialcircle.adapter2.MyMaterialItemDelegate;
import cn.albevex.socialec.module.materialcircle.contract.MyMaterialContract;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialEmptyBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;
import cn.albevex.socialec.module.materialcircle.presenter.MyMaterialPresenter;
import cn.albevex.socialec.module.materialcircle.share.ShareHelper;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MyMaterialPresenter.class)
public class MyMaterialAcitivty extends BaseRefreshActivity<MyMaterialContract.Presenter, MyMaterialPresenter> implements View.OnClickListener, MyMaterialContract.Presenter {

    /**
     * Opens the screen with no extras, so the screen depends on no intent data.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyMaterialAcitivty.class);
        activity.startActivity(intent);
    }

    private BannerListBean banner;
    private List<BaseMaterialBean> items;
    /**
     * The same tag is sent on the first banner request and on every reload from the empty view.
     */
    private final String pageTag = "my_material";
    private LoadingDialog loadingDialog;

    /**
     * Wraps the delegate adapter, and every change to `items` in this class is announced through
     * this wrapper rather than the inner adapter.
     */
    public WrapperAdapter wrapperAdapter;
    private BannerDelegate lifecycleHelper;
    private EmptyStateView emptyViewHelper;
    private ShareHelper shareHelper;
    /**
     * Set whenever a share starts from a material row, and read by the share-helper callbacks for
     * images and text.
     */
    private MyMaterialListBean.MyMaterialBean selectedMaterial;

    /**
     * Also builds the recycler, so it must run before the private initData, whose results are
     * written into `items` and `wrapperAdapter`.
     */
    private void initTitleBar() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("我的素材");
        initRecycler();
    }

    private void initData() {
        getPresenter().loadBanners(pageTag);
        getPresenter().loadMyMaterials(true);
        initShareHelper();
        loadingDialog = new LoadingDialog(this);
    }

    private void initRecycler() {
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        lifecycleHelper = new BannerDelegate(this);
        // The adapter chooses a delegate per element, so `items` can hold the banner bean, the
        // empty bean and material beans side by side.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(context, items);
        adapter.addItemViewDelegate(lifecycleHelper);
        adapter.addItemViewDelegate(new MaterialEmptyDelegate());
        adapter.addItemViewDelegate(new MyMaterialItemDelegate((Activity) context, new MaterialUploadListener() {
            @Override
            public void onUploadComplete(int position, String goodsId) {
                // A user who is not logged in is sent to login and nothing is shared.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(MyMaterialAcitivty.this);
                    return;
                }
                // With a goods id, share data is requested from the presenter and comes back
                // through shareMaterial. Without one, the row's own images are shared straight
                // away, but only if that row is a material.
                if (!TextUtils.isEmpty(goodsId)) {
                    getPresenter().loadShare(position, goodsId);
                } else if (items.get(position) instanceof MyMaterialListBean.MyMaterialBean) { // 分享素材
                    selectedMaterial = (MyMaterialListBean.MyMaterialBean) items.get(position);
                    shareHelper.shareImages(loadingDialog, selectedMaterial.getImages());
                }
            }

            @Override
            public void onImagesSelected(int position, List<GoodsGallery> galleries) {
                getPresenter().showGallery(MyMaterialAcitivty.this, getWindow().getDecorView(), galleries, position); // 查看大图
            }
        }));
        wrapperAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // A pull always reloads from the first page; `true` marks it as a refresh in the presenter
        // call.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadMyMaterials(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // When the base class reports no more data, no request is made and only the
                // load-more indicator is stopped.
                if (!isNoMoreData()) {
                    getPresenter().loadMyMaterials(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        ViewStub vsEmpty = findViewById(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(vsEmpty, this);
    }

    /**
     * Both indicators are stopped first, whatever the outcome. When the list is empty, pullType 3
     * uses the plain empty state and other types pass the image type and message. If only the
     * banner is present, an empty placeholder is appended and both gestures are turned off. For
     * example, banner plus zero materials becomes [banner, empty].
     */
    @Override
    public void loadMyMaterials(int pullType, int imgType, String msg, boolean hasData) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (hasData) {
            if (!ListUtils.isNotEmpty(items)) {
                if (pullType == 3) {
                    emptyViewHelper.updateListState(pullType, items, refreshLayout);
                } else {
                    emptyViewHelper.updateListStateWithMessage(pullType, items, refreshLayout, imgType, msg);
                }
            }
            if (banner != null && items != null) {
                if (items.size() == 1) { // 只有banner，其他视为没数据
                    items.add(new MaterialEmptyBean());
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Without data, only pullType 3 triggers the base class's finishRefresh.
            if (pullType == 3) {
                finishRefresh();
            }
        }
    }

    @Override
    public void shareMaterial(int position, MaterialShareBean shareBean) {
        // A banner or placeholder row leaves the previous selection unchanged, and the share data
        // is passed on either way.
        if (items.get(position) instanceof MyMaterialListBean.MyMaterialBean) {
            selectedMaterial = (MyMaterialListBean.MyMaterialBean) items.get(position);
        }
        shareHelper.shareMaterial(shareBean);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleBar();
        initData();
    }

    @Override
    public void showBannerList(BannerListBean data) {
        // A null result or one with no banners is ignored, so `banner` stays null and a later
        // reload asks again.
        if (data != null && ListUtils.isNotEmpty(data.getBannerBeanList())) {
            banner = data;
            // Inserted at index 0 so it heads the list even if materials arrived first, for
            // example [m1, m2] becomes [banner, m1, m2].
            items.add(0, banner);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMyMaterials(List<MyMaterialListBean.MyMaterialBean> materialBeans, boolean isRefresh) {
        // A refresh clears everything, including the banner, and the next check puts the banner
        // back. Load-more keeps the existing rows.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            finishLoadMore();
            items.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // For example, a refresh with a banner and three materials gives [banner, m1, m2, m3], and
        // a later page of two makes six rows.
        if (items.size() == 0 && banner != null) {
            items.add(banner);
        }
        items.addAll(materialBeans);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isDialog) {
        // The base handling runs first, then `true` shows this screen's dialog and `false`
        // dismisses it.
        super.showLoading(isDialog);
        if (isDialog) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mymaterial_activity;
    }

    public void initShareHelper() {
        shareHelper = new ShareHelper(context);
        // Both callbacks read `selectedMaterial`, so they depend on a share having first set it.
        shareHelper.setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareImages() {
                shareHelper.shareImages(loadingDialog, selectedMaterial.getImages());
            }

            @Override
            public void onShareText() {
                shareHelper.showTip(selectedMaterial.getContent());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Reload button of the empty view: banners are requested again only if none are
            // stored, while materials always reload from the first page.
            case R.id.tv_empty_reload:
                if (banner == null) {
                    getPresenter().loadBanners(pageTag);
                }
                getPresenter().loadMyMaterials(true);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The banner delegate is released before the base teardown runs.
        if (lifecycleHelper != null) {
            lifecycleHelper.releaseBanner();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null-checked because the delegate exists only once the recycler has been built.
        if (lifecycleHelper != null) {
            lifecycleHelper.resumeBanner();
        }
    }


}
