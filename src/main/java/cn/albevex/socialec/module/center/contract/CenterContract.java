package cn.albevex.socialec.module.center.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;

import java.util.List;

/**
 * Contract for the user center screen. Base and extra info are delivered separately, each with the
 * shared item list and the login state.
 */
public class CenterContract {

    public interface CenterView extends MvpContract.MvpView {
        void showRefreshing(boolean show);

        void showBaseInfo(List<UserCenterDataBean> items, CenterBaseInfoBean baseInfoBean, boolean isLogin);

        void showExtraInfo(List<UserCenterDataBean> items, CenterExtraInfoBean extraInfoBean, boolean isLogin);

        /**
         * Called when a refresh ends, apart from the showRefreshing toggle.
         */
        void finishRefreshing();
    }
}
