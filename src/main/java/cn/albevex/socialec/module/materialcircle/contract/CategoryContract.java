package cn.albevex.socialec.module.materialcircle.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;

import java.util.List;

/**
 * Contract of the material circle's home: its banner and the category tabs. Presenter is the
 * screen's side, View2 the presenter's.
 */
public interface CategoryContract {

    /**
     * Named Presenter but extends MvpView: the screen implements it.
     */
    interface Presenter extends MvpContract.MvpView {
        void showBanner(BannerListBean banners);

        void showCategories(List<MaterialCircleCategoryListBean.MaterialCircleCategoryBean> categoryBeans);

        /** The categories failed to load: the request's error code and message. */
        void loadCategories(int errCode, String message);
    }

    /**
     * The presenter implements this; T is the screen it drives.
     */
    interface View2<T extends MvpContract.MvpView> extends MvpContract.Presenter<T> {
        /**
         * adType picks which ad list fills the banner.
         */
        void loadBanners(String adType);

        void loadCategories();
    }
}
