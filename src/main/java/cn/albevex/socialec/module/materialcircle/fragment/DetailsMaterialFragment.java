/*
 * Shows the material posts for one goods item as a refreshable list whose first row can be a
 * banner, followed by material rows or a single empty placeholder row. The presenter named in the
 * annotation loads banners and pages of materials, and its results come back through
 * showBannerList, showMaterials and loadMaterials, which all edit the shared items list that the
 * wrapped recycler adapter renders. Views are built in initView, while the goods id, the first
 * requests, EventBus registration and the share helper are only set up later in lazyLoad. Refresh
 * events that carry a goods id switch the list to that id and reload it.
 */
package cn.albevex.socialec.module.materialcircle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.activity.MyMaterialAcitivty;
import cn.albevex.socialec.module.materialcircle.activity.UpLoadMaterialActivity;
import cn.albevex.socialec.module.materialcircle.adapter2.BannerDelegate;
import cn.albevex.socialec.module.materialcircle.adapter2.MaterialEmptyDelegate;
import cn.albevex.socialec.module.materialcircle.adapter2.MaterialItemDelegate;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialEmptyBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.bean.RefreshMaterialEventBean;
import cn.albevex.socialec.module.materialcircle.contract.MaterialContract;
import cn.albevex.socialec.module.materialcircle.presenter.GoodsMaterialPresenter;
import cn.albevex.socialec.module.materialcircle.share.ShareHelper;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.greenrobot.event.EventBus;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(value = GoodsMaterialPresenter.class)
public class DetailsMaterialFragment extends BaseRefreshFragment<MaterialContract.Presenter, GoodsMaterialPresenter>
        implements View.OnClickListener, MaterialContract.Presenter {

    /**
     * Page key sent with every banner request, both on first load and on reload from the empty
     * view.
     */
    private final String pageType = "goods_detail";
    /**
     * Rows rendered by the adapter: a banner at index 0 when one has arrived, then material beans
     * or one MaterialEmptyBean placeholder; it is edited in place and each edit is followed by
     * notifyDataSetChanged.
     */
    private List<BaseMaterialBean> items;
    public WrapperAdapter adapter;
    private String goodsId;
    /**
     * Kept so that a refresh, which clears items, can put the banner back at index 0; stays null
     * until a non-empty banner list arrives.
     */
    private BannerListBean banner;
    /**
     * Row whose images or text the share callbacks act on; set when a row's share flow starts.
     */
    private MaterialListBean.MaterialBean selectedMaterial;
    private ShareHelper shareHelper;
    /**
     * Kept beyond adapter setup so visibility changes and onDestroyView can drive the banner
     * player.
     */
    private BannerDelegate playerController;
    private LoadingDialog loadingDialog;
    private EmptyStateView emptyHelper;

    /**
     * The goods id travels in the arguments bundle and is read back in loadData.
     */
    public static DetailsMaterialFragment newInstance(String goodsId) {
        DetailsMaterialFragment details = new DetailsMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        details.setArguments(bundle);
        return details;
    }

    private void setupViews() {
        loadingDialog = new LoadingDialog(context);
        this.findView(R.id.uploadmaterial_btn).setOnClickListener(this);
        this.findView(R.id.mymaterial_btn).setOnClickListener(this);
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        playerController = new BannerDelegate(activity);
        // The base adapter gets one delegate per row kind (banner, empty placeholder, material)
        // and is then wrapped before being attached.
        BaseRecyclerAdapter _adapter = new BaseRecyclerAdapter<>(context, items);
        _adapter.addItemDelegate(playerController);
        _adapter.addItemDelegate(new MaterialEmptyDelegate());
        _adapter.addItemDelegate(new MaterialItemDelegate((Activity) context, new MaterialUploadListener() {
            @Override
            public void onUploadComplete(int position, String content) {
                // Signed-out users are sent to login instead of sharing.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    // Non-empty content asks the presenter for share data, which comes back later
                    // through shareMaterial with the same position; empty content shares the row's
                    // images at once.
                    if (!TextUtils.isEmpty(content)) {
                        getPresenter().loadShare(position, content);
                    } else {
                        // The position can point at the banner or the placeholder row, so only
                        // material beans are shared.
                        if (items.get(position) instanceof MaterialListBean.MaterialBean) {
                            selectedMaterial = (MaterialListBean.MaterialBean) items.get(position);
                            shareHelper.shareImages(loadingDialog, selectedMaterial.getImages());
                        }
                    }
                }
            }

            @Override
            public void onImagesSelected(int position, List<GoodsGallery> imgs) {
                getPresenter().showGallery(getActivity(), getActivity().getWindow().getDecorView(), imgs, position);
            }
        }));
        adapter = new WrapperAdapter(_adapter);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always asks for the first page (true) of the current goods id.
                getPresenter().loadMaterials(true, goodsId);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Once isNoMoreData reports the end, the footer is just closed so it does not keep
                // spinning.
                if (!isNoMoreData()) {
                    getPresenter().loadMaterials(false, goodsId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        ViewStub res = (ViewStub) findView(R.id.vs_empty);
        emptyHelper = new EmptyStateView(res, this);
    }

    /**
     * Both requests finish asynchronously in either order: a banner arriving after materials is
     * inserted at index 0, and materials arriving after the banner reinsert it after the refresh
     * clear.
     */
    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");
        }
        getPresenter().loadBanners(pageType);
        getPresenter().loadMaterials(true, goodsId);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Despite its name this creates the share helper used by the row and share callbacks.
        initRefreshLayout();
    }

    /**
     * Stops both the refresh header and the load-more footer first, whatever the outcome. With
     * needLoadEmpty and no rows, the empty view is shown, with the error code and message unless
     * refreshOrLoadMore is 3. Without needLoadEmpty only code 3 triggers the base finishRefresh.
     */
    @Override
    public void loadMaterials(int refreshOrLoadMore, int errCode, String message, boolean needLoadEmpty) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (needLoadEmpty) {
            if (!ListUtils.isNotEmpty(items)) {
                if (refreshOrLoadMore == 3) {
                    emptyHelper.updateListState(refreshOrLoadMore, items, refreshLayout);
                }else {
                    emptyHelper.updateListStateWithMessage(refreshOrLoadMore, items, refreshLayout, errCode, message);
                }
            }
            // Banner only: with the banner at index 0 and no materials the size is 1, so a
            // placeholder is appended (size 2) and refresh and load more are switched off; a
            // repeat call sees size 2 and adds nothing.
            if ((banner != null) && (items != null) && (items.size() == 1)) {
                items.add(new MaterialEmptyBean());
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                adapter.notifyDataSetChanged();
            }
        }else {
            if (refreshOrLoadMore == 3) {
                finishRefresh();
            }
        }
    }

    @Override
    public void shareMaterial(int position, MaterialShareBean content) {
        // Records the row so the ShareHelper callbacks onShareImages and onShareText can read its
        // images and content.
        if (items.get(position) instanceof MaterialListBean.MaterialBean) {
            selectedMaterial = (MaterialListBean.MaterialBean) items.get(position);
        }
        shareHelper.shareMaterial(content);
    }

    @Override
    public void showBannerList(BannerListBean bannerListBean) {
        // A null or empty banner list is ignored, so banner stays null and no banner row appears.
        if (bannerListBean != null && ListUtils.isNotEmpty(bannerListBean.getBannerBeanList())) {
            banner = bannerListBean;
            // Inserted at the front because materials may already fill the list.
            items.add(0, banner);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMaterials(List<MaterialListBean.MaterialBean> materialList, boolean isRefresh) {
        // A refresh replaces the rows, while load more appends to them.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            finishLoadMore();
            items.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Only true straight after a clear: for example banner plus 10 rows, refreshed with 10 new
        // ones, becomes clear, banner, then 11 rows; on load more the list is not empty so the
        // banner is not added twice.
        if (items.size() == 0 && banner != null) {
            items.add(banner);
        }
        items.addAll(materialList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Drives both the base class indicator and the modal loading dialog.
     */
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
    public int getLayoutId() {
        return R.layout.detailsmaterial_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        setupViews();
    }

    /**
     * Data loading waits until here, after initView has built the views and adapter.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadData();
    }

    public void initRefreshLayout() {
        //初始化shareHelper辅助
        shareHelper = new ShareHelper(context);
        // Both callbacks read selectedMaterial, which shareMaterial or the row share callback sets
        // before sharing starts.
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

    /**
     * The login check runs before every button, including the empty view reload.
     */
    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance(context).isLoggedIn()) {
            LoginActivity.start(getActivity());
        } else {
            switch (v.getId()) {
                case R.id.mymaterial_btn:
                    MyMaterialAcitivty.start(getActivity());
                    break;
                case R.id.uploadmaterial_btn:
                    UpLoadMaterialActivity.start(getActivity(), goodsId);
                    break;
                case R.id.tv_empty_reload:
                    // The banner is requested again only if none has arrived, since showBannerList
                    // inserts a new banner row each time it gets one.
                    if (banner == null) {
                        getPresenter().loadBanners(pageType);
                    }
                    getPresenter().loadMaterials(true, goodsId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (null != playerController) {
            playerController.releaseBanner();
        }
    }

    /**
     * EventBus delivers this on the main thread by its method name; events without a goods id are
     * ignored, otherwise the fragment switches to that id and reloads the first page.
     */
    public void onEventMainThread(RefreshMaterialEventBean refreshMaterialEventBean) {
        if (refreshMaterialEventBean != null && !TextUtils.isEmpty(refreshMaterialEventBean.getGoodsId())) {
            goodsId = refreshMaterialEventBean.getGoodsId();
            getPresenter().loadMaterials(true, goodsId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (playerController != null) {
                playerController.resumeBanner();
            }
        } else {
            if (playerController != null) {
                playerController.pauseBanner();
            }
        }
    }

    /**
     * Resumes the banner player when the fragment becomes visible to the user and pauses it
     * otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (playerController != null) {
                playerController.resumeBanner();
            }
        } else {
            if (playerController != null) {
                playerController.pauseBanner();
            }
        }
    }
}
