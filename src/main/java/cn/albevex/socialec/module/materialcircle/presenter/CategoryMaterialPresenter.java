/*
 * Drives the per-category material list. It fetches pages of materials, fetches share data for one
 * item and opens an image gallery popup, passing each result to the view held by BasePresenter.
 * The paging state lives in pageNum and lastMaterialId: loadMaterials resets it on refresh and
 * advances it only after a non-empty page arrives. Every request is bound through
 * getFragmentLifecycle, so its subscription follows the host fragment's lifecycle.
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
import cn.albevex.socialec.module.materialcircle.contract.MaterialShareContract;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import util.ListUtils;

import java.util.List;

import network.response.BaseResponse;

public class CategoryMaterialPresenter extends BasePresenter<MaterialShareContract.Presenter> implements MaterialShareContract.View2<MaterialShareContract.Presenter> {

    /**
     * Next page to request, starting at 1 and incremented once per non-empty page.
     */
    private int pageNum = 1;
    /**
     * Id of the last item on the previous page, sent as the id cursor. It stays null until a
     * refresh sets it to an empty string.
     */
    private String lastMaterialId;

    MaterialRepository repository = new MaterialRepository();
    private ImagePopupWindow galleryPopup;

    /**
     * Shows the loading indicator and requests share data for goodsId. The position is captured so
     * that view.shareMaterial knows which list item to share. On failure the indicator is hidden
     * here. A success with no data makes no view call.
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
     * Opens a gallery popup at the bottom centre, starting at position. Tapping an image dismisses
     * the popup and, if anchor is a ViewPager, moves it to the tapped index so both show the same
     * image. The popup is kept in a field so the listener can reach it.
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
     * Loads one page for categoryId. With refresh, the cursor goes back to page 1 with an empty
     * id; otherwise it continues from the last good page. The first argument of view.loadMaterials
     * separates the outcomes: 1 for a failed request and 3 for an empty or missing result.
     */
    @Override
    public void loadMaterials(final boolean refresh, String categoryId) {

        if (refresh) {
            lastMaterialId = "";
            pageNum = 1;
        }

        repository.getCategoryMaterials(categoryId, pageNum, lastMaterialId).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialListBean>>(view) {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                view.loadMaterials(1, code, msg, refresh);
            }

            @Override
            public void onSuccess(BaseResponse<MaterialListBean> response) {
                if (response != null && response.data != null && ListUtils.isNotEmpty(response.data.getList())) {
                    MaterialListBean bean = response.data;
                    view.showMaterials(bean.getList(), refresh);
                    // Example: page 1 ends with an item whose id is t, so lastMaterialId becomes t
                    // and pageNum becomes 2, and the next non-refresh call asks for page 2 after
                    // t. An empty page leaves both unchanged, so a retry requests the same page
                    // again.
                    lastMaterialId = bean.getList().get(bean.getList().size() - 1).getId();
                    pageNum++;
                } else {
                    if (response != null) {
                        view.loadMaterials(3, response.code, response.msg, refresh);
                    } else {
                        // A null response is reported with code 0 and an empty message.
                        view.loadMaterials(3, 0, "", refresh);
                    }
                }
            }
        });
    }
}
