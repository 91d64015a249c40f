package cn.albevex.socialec.module.materialcircle.contract;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;

import java.util.List;

/**
 * Contract of the user's own materials. Presenter is the screen's side, View2 the presenter's.
 */
public interface MyMaterialContract {

    /**
     * The screen implements this; the presenter answers through it.
     */
    interface Presenter extends MvpContract.MvpView {
        /** A page did not load: type 1 for a failed request, 3 for no data; then code and message. */
        void loadMyMaterials(int type, int code, String message, boolean refresh);

        void showMyMaterials(List<MyMaterialListBean.MyMaterialBean> materials, boolean refresh);

        /**
         * position is the row given to loadShare.
         */
        void shareMaterial(int position, MaterialShareBean shareBean);

        void showBannerList(BannerListBean banners);
    }

    interface View2<T extends MvpContract.MvpView> extends MvpContract.Presenter<T> {
        /**
         * No id is passed: the list is the user's own.
         */
        void loadMyMaterials(boolean refresh);

        void loadShare(int position, String goodsId);

        /**
         * adType picks which ad list fills the banner.
         */
        void loadBanners(String adType);

        /**
         * position selects the picture in galleryList to show first.
         */
        void showGallery(Activity activity, View anchor, List<GoodsGallery> galleryList, int position);
    }
}
