/*
 * Serves the current user's own materials. loadMyMaterials pages through them with a pageNum and
 * lastMaterialId cursor, and the class also loads banners, share data and the gallery popup.
 * Unlike the category and goods presenters, every request here is bound through
 * getActivityLifecycle, so subscriptions follow the host activity rather than a fragment.
 */
package cn.albevex.socialec.module.materialcircle.presenter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.module.goodsdetails.adapter.GoodsGalleryAdapter;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.view.popup.ImagePopupWindow;
import cn.albevex.socialec.module.materialcircle.contract.MyMaterialContract;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import util.ListUtils;

import java.util.List;

import network.response.BaseResponse;

public class MyMaterialPresenter extends BasePresenter<MyMaterialContract.Presenter> implements MyMaterialContract.View2<MyMaterialContract.Presenter> {

    /**
     * MaterialRepository has no fields, so each presenter holding its own instance shares no
     * state.
     */
    MaterialRepository repository = new MaterialRepository();
    /**
     * Cursor id of the last material received. It is null until a refresh sets it to an empty
     * string.
     */
    private String lastMaterialId;
    private ImagePopupWindow galleryPopup;

    /**
     * Page to request next. It starts at 1 and grows by one per non-empty page.
     */
    private int pageNum = 1;


    /**
     * Requests share data for goodsId and passes it to view.shareMaterial together with the list
     * position. Failure hides the loading indicator, and a response lacking data makes no view
     * call.
     */
    @Override
    public void loadShare(final int position, String goodsId) {
        view.showLoading(true);
        repository.getMaterialShare(goodsId).compose(getActivityLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialShareBean>>(view) {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                view.showLoading(false);
            }

            @Override
            public void onSuccess(BaseResponse<MaterialShareBean> response) {
                if (response != null && response.data != null) {
                    MaterialShareBean bean = response.data;
                    view.shareMaterial(position, bean);
                }
            }
        });
    }

    /**
     * Shows the bottom gallery popup from position. A tap closes it and syncs a ViewPager anchor
     * to the tapped image.
     */
    @Override
    public void showGallery(Activity activity, final View anchor, final List<GoodsGallery> galleryList, int position) {

        galleryPopup = new ImagePopupWindow(activity, galleryList, position, new GoodsGalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick() {

            }

            @Override
            public void onItemClickAt(int position) {
                galleryPopup.dismiss();

                if (anchor instanceof ViewPager) {
                    ((ViewPager) anchor).setCurrentItem(position);

                }
            }
        });
        galleryPopup.setFocusable(true);
        galleryPopup.setOutsideTouchable(false);
        galleryPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Banners go to view.showBannerList. A response without data makes no view call.
     */
    @Override
    public void loadBanners(String adType) {

        repository.getBanners(adType).compose(getActivityLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<BannerListBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<BannerListBean> response) {
                if (response != null && response.data != null) {
                    BannerListBean bean = response.data;
                    view.showBannerList(bean);
                }
            }
        });
    }

    /**
     * Fetches the user's materials, passing only the page number and cursor. With refresh, paging
     * restarts at page 1 with an empty id. Outcomes reach view.loadMyMaterials as 1 for a failed
     * request and 3 for an empty or missing list.
     */
    @Override
    public void loadMyMaterials(final boolean refresh) {

        if (refresh) {
            pageNum = 1;
            lastMaterialId = "";
        }

        repository.getMyMaterials(pageNum, lastMaterialId).compose(getActivityLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MyMaterialListBean>>(view) {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                view.loadMyMaterials(1, code, msg, refresh);
            }

            @Override
            public void onSuccess(BaseResponse<MyMaterialListBean> response) {
                if (response != null && response.data != null && ListUtils.isNotEmpty(response.data.getList())) {
                    MyMaterialListBean bean = response.data;
                    view.showMyMaterials(bean.getList(), refresh);
                    // For example, if a page ends with id m, the next request sends id m and
                    // pageNum plus one. An empty page leaves both unchanged.
                    lastMaterialId = bean.getList().get(bean.getList().size() - 1).getId();
                    pageNum++;
                } else {
                    if (response != null) {
                        view.loadMyMaterials(3, response.code, response.msg, refresh);
                    } else {
                        // A null response is reported with code 0 and an empty message.
                        view.loadMyMaterials(3, 0, "", refresh);
                    }
                }
            }
        });
    }
}
