/*
 * Defines the user-center view contract. View2 extends the base MVP view with callbacks to toggle
 * loading, fill the item list from base or extra info together with the login state, and end a
 * refresh.
 */
package cn.albevex.socialec.module.center.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;

import java.util.List;

public class CenterContract {

    public interface View2 extends MvpContract.MvpView {
        void showLoading4(boolean show);

        void showBaseInfo(List<UserCenterDataBean> items, CenterBaseInfoBean baseInfoBean, boolean isLogin);

        void showExtraInfo(List<UserCenterDataBean> items, CenterExtraInfoBean extraInfoBean, boolean isLogin);

        /**
         * Called when a refresh ends, apart from the showLoading4 toggle.
         */
        void hideLoading3();
    }
}
