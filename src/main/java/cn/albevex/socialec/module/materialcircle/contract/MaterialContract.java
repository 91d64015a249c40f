package cn.albevex.socialec.module.materialcircle.contract;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;

import java.util.List;

/**
 * Contract of one goods' materials (the goods details' material tab). Presenter is the screen's
 * side, View2 the presenter's.
 */
public interface MaterialContract {

    /**
     * The screen implements this; the presenter answers each request through it.
     */
    interface Presenter extends MvpContract.MvpView {
        /** A page did not load: type 1 for a failed request, 3 for no data; then code and message. */
        void loadMaterials(int type, int code, String message, boolean refresh);

        /**
         * refresh echoes the flag passed to loadMaterials.
         */
        void showMaterials(List<MaterialListBean.MaterialBean> materials, boolean refresh);

        /**
         * position is the row given to loadShare, so the answer finds its row again.
         */
        void shareMaterial(int position, MaterialShareBean shareBean);

        void showBannerList(BannerListBean banners);
    }

    interface View2<T extends MvpContract.MvpView> extends MvpContract.Presenter<T> {
        /**
         * refresh asks for the first page again; goodsId picks the goods.
         */
        void loadMaterials(boolean refresh, String goodsId);

        void loadShare(int position, String goodsId);

        void loadBanners(String adType);

        /**
         * position selects the picture in galleryList to show first.
         */
        void showGallery(Activity activity, View anchor, List<GoodsGallery> galleryList, int position);
    }
}
