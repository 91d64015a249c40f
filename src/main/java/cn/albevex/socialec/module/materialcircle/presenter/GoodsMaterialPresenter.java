/*
 * Backs the material list for a single goods item. It handles paged material loading by goods id,
 * banners, share data for one item and a gallery popup. pageNum and lastMaterialId form the paging
 * cursor: a refresh resets it, and each non-empty page advances it. All requests are bound to the
 * fragment lifecycle. loadMaterials also shows the loading indicator and hides it again in
 * onSuccess and onComplete.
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
import cn.albevex.socialec.module.materialcircle.contract.MaterialContract;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import util.ListUtils;

import java.util.List;

import network.response.BaseResponse;

public class GoodsMaterialPresenter extends BasePresenter<MaterialContract.Presenter> implements MaterialContract.View2<MaterialContract.Presenter> {

    /**
     * Next page number, starting at 1 and raised by one after each non-empty page.
     */
    private int pageNum = 1;
    /**
     * Id of the last item received, used as the cursor. It is null until the first refresh sets it
     * to an empty string.
     */
    private String lastMaterialId;

    MaterialRepository repository = new MaterialRepository();
    private ImagePopupWindow galleryPopup;

    /**
     * Requests share data for goodsId and hands it, with the list position, to view.shareMaterial.
     * Failure hides the loading indicator. A response with no data makes no view call.
     */
    @Override
    public void loadShare(final int position, String goodsId) {
        view.showLoading(true);
        repository.getMaterialShare(goodsId).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialShareBean>>(view) {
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
     * Opens the same bottom gallery popup as the other material screens. A tap dismisses it and
     * moves a ViewPager anchor to the tapped page.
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
     * Banner data goes to view.showBannerList. A response lacking data makes no view call, and
     * failures use ResponseObserver's default handling.
     */
    @Override
    public void loadBanners(String adType) {
        repository.getBanners(adType).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<BannerListBean>>(view) {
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
     * Loads a page of materials for goodId, and a refresh resets the cursor to page 1 with an
     * empty id. The repository takes pageNum before the goods id, whereas getCategoryMaterials
     * takes the category id first.
     */
    @Override
    public void loadMaterials(final boolean refresh, String goodId) {
        view.showLoading(true);
        if (refresh) {
            lastMaterialId = "";
            pageNum = 1;
        }
        repository.getGoodsMaterials(pageNum, goodId,lastMaterialId).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialListBean>>(view) {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Code 1 marks a failed request. Code 3 below marks an empty or missing result,
                // carrying the server's code, or 0 when there is no response.
                view.loadMaterials(1, code, msg, refresh);
            }

            @Override
            public void onSuccess(BaseResponse<MaterialListBean> response) {
                view.showLoading(false);
                if (response != null && response.data != null && ListUtils.isNotEmpty(response.data.getList())) {
                    MaterialListBean bean = response.data;
                    view.showMaterials(bean.getList(), refresh);
                    // The cursor advances only on a non-empty page. For example, a page ending
                    // with id x sets lastMaterialId to x and moves pageNum from 2 to 3. An empty
                    // page keeps the cursor, so the same page is asked for again.
                    lastMaterialId = bean.getList().get(bean.getList().size() - 1).getId();
                    pageNum++;
                } else {
                    if (response != null) {
                        view.loadMaterials(3, response.code, response.msg, refresh);
                    } else {
                        view.loadMaterials(3, 0, "", refresh);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Calling super first keeps ResponseObserver's own completion handling ahead of
                // hiding the indicator.
                super.onComplete();
                view.showLoading(false);
            }
        });
    }
}
