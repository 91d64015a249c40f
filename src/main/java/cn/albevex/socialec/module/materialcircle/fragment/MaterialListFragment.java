/*
 * Shows a paged list of material items for one category, with pull-to-refresh, load-more, an
 * empty-state view and sharing. The category comes in through newInstance's arguments. initView
 * builds the recycler and its listeners, and lazyLoad then reads the category, requests the first
 * page and creates the ShareHelper and LoadingDialog. The presenter calls back into showMaterials,
 * loadMaterials and shareMaterial, which all work on the shared materials list behind the adapter.
 * Sharing goes through ShareHelper, whose callback reads selectedMaterial, so that field has to be
 * set before the helper asks for images or text.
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
import cn.albevex.socialec.module.materialcircle.adapter2.MaterialItemDelegate;
import cn.albevex.socialec.module.materialcircle.contract.MaterialShareContract;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.presenter.CategoryMaterialPresenter;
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

@CreatePresenter(value = CategoryMaterialPresenter.class)
public class MaterialListFragment extends BaseRefreshFragment<MaterialShareContract.Presenter, CategoryMaterialPresenter> implements MaterialShareContract.Presenter {

    /**
     * Wraps the delegate-based adapter; showMaterials calls notifyDataSetChanged on it after every
     * change to materials.
     */
    public WrapperAdapter adapter;

    /**
     * Created in initRecycler and handed to the BaseRecyclerAdapter; showMaterials clears and
     * appends to this same list in place and then notifies the adapter.
     */
    private List<MaterialListBean.MaterialBean> materials;

    private LoadingDialog loadingDialog;

    private ShareHelper shareHelper;

    /**
     * Item the current share acts on; set in onUploadComplete or shareMaterial and read by the
     * ShareHelper callback for its images and content.
     */
    private MaterialListBean.MaterialBean selectedMaterial;

    /**
     * Read from the fragment arguments and sent with every loadMaterials request; stays null when
     * no arguments are set.
     */
    private String category;

    private EmptyStateView emptyViewHelper;

    /**
     * Stores the category in the argument bundle under "category", where initData reads it back,
     * so the value survives the system recreating the fragment.
     */
    public static MaterialListFragment newInstance(String category) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the list and adapter and wires the refresh, load-more and empty-view listeners; it
     * runs from initView, before lazyLoad sends the first request.
     */
    private void initRecycler() {
        materials = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        BaseRecyclerAdapter baseAdapter = new BaseRecyclerAdapter<MaterialListBean.MaterialBean>(context, materials);
        MaterialUploadListener uploadListener = new MaterialUploadListener() {
            @Override
            public void onUploadComplete(int position, String code) {
                // Sharing needs a logged-in user; otherwise the login screen opens and nothing is
                // shared.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {

                    // A non-empty code asks the presenter for share data, which comes back through
                    // shareMaterial; an empty code shares the item's images straight away.
                    if (!TextUtils.isEmpty(code)) {
                        getPresenter().loadShare(position, code);
                    } else {
                        if (materials.get(position) instanceof MaterialListBean.MaterialBean) {
                            selectedMaterial = (MaterialListBean.MaterialBean) materials.get(position);
                            shareHelper.shareImages(loadingDialog, selectedMaterial.getImages());
                        }
                    }
                }
            }

            @Override
            public void onImagesSelected(int position, List<GoodsGallery> goodsGalleries) {
                // Opens the gallery over the activity's decor view, starting at the tapped
                // position.
                getPresenter().showGallery(getActivity(), getActivity().getWindow().getDecorView(), goodsGalleries, position);
            }
        };
        // The delegate takes an Activity, so context must be one or this cast throws
        // ClassCastException.
        baseAdapter.addItemViewDelegate(new MaterialItemDelegate(((Activity) context), uploadListener));
        adapter = new WrapperAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // true marks a refresh, whose results showMaterials uses to replace the list
                // rather than append to it.
                getPresenter().loadMaterials(true, category);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // When the base class reports no more data, the load-more indicator is closed
                // without sending a request, so it does not keep spinning.
                if (!isNoMoreData()) {
                    getPresenter().loadMaterials(false, category);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initEmptyView();
    }

    /**
     * The empty view is inflated from a ViewStub; its reload button sends the same refresh request
     * as pull-to-refresh.
     */
    private void initEmptyView() {
        ViewStub vsEmpty = (ViewStub) findView(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(vsEmpty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_empty_reload:
                        getPresenter().loadMaterials(true, category);
                        break;
                }
            }
        });
    }

    /**
     * Reads the category, requests the first page, then creates the share helper and loading
     * dialog that later share actions use.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString("category");
        }
        getPresenter().loadMaterials(true, category);
        initShareHelper();
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void loadMaterials(int type, int code, String message, boolean isNetLoad) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!isNetLoad) {
            if (type == 3) {
                finishRefresh();
            }
        } else {
            // the empty view is only updated while the list has no items
            if (ListUtils.isNotEmpty(materials)) {
                return;
            }
            if (type == 3) {
                emptyViewHelper.updateListState(type, materials, refreshLayout);
            } else {
                emptyViewHelper.updateListStateWithMessage(type, materials, refreshLayout, code, message);
            }
        }
    }

    @Override
    public void shareMaterial(int position, MaterialShareBean shareBean) {
        // Records the item so the share callbacks can read its images and content, then shows the
        // share popup with the presenter's share data.
        if (materials.get(position) instanceof MaterialListBean.MaterialBean) {
            selectedMaterial = materials.get(position);
        }
        shareHelper.shareMaterial(shareBean);
    }

    @Override
    public void showMaterials(List<MaterialListBean.MaterialBean> materials, boolean isRefresh) {
        // A refresh closes both indicators and clears the list before appending, so the new page
        // replaces earlier results; a load-more page is added after the current items.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            finishLoadMore();
            this.materials.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        this.materials.addAll(materials);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Besides the base class handling, mirrors the state on the modal loading dialog.
        super.showLoading(isLoading);
        if (isLoading) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.materical_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
    }

    /**
     * Data loading waits for lazyLoad, so the request and the share setup happen only once the
     * base class triggers loading, after initView has built the views.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    /**
     * Popup results and finished image saves come back through this callback; both handlers read
     * selectedMaterial.
     */
    public void initShareHelper() {
        shareHelper = new ShareHelper(context);
        //设置回调
        shareHelper.setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareImages() {
                // Saves the selected item's images; once the save finishes, ShareHelper moves on
                // to the text step.
                shareHelper.shareImages(loadingDialog, selectedMaterial.getImages());
            }

            @Override
            public void onShareText() {
                // Copies the selected item's text and shows the tip; this runs after the images
                // are saved, or at once when the item has none.
                shareHelper.showTip(selectedMaterial.getContent());
            }
        });
    }
}
