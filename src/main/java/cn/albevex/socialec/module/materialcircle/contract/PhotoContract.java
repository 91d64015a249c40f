package cn.albevex.socialec.module.materialcircle.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.util.photo.bean.PhotoBean;

import java.util.List;

/**
 * Contract of publishing a material: pictures picked and uploaded, then the material submitted.
 * Presenter is the screen's side, View2 the presenter's.
 */
public interface PhotoContract {

    /**
     * The screen's side of publishing; the presenter calls it.
     */
    interface Presenter extends MvpContract.MvpView {
        /** The picked pictures, uploaded, to show on the screen. */
        void uploadPhotos(List<PhotoBean> pictures);

        /** The material was published. */
        void submit();
    }

    /**
     * Empty: the presenter adds nothing to the base presenter contract.
     */
    interface View2<T extends MvpContract.MvpView> extends MvpContract.Presenter<T> {
    }
}
