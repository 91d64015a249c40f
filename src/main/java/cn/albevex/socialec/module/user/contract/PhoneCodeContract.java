/*
 * Callbacks a phone-code screen implements so its presenter can show a Geetest challenge, the
 * returned RegisterCodeBean or a loading state, or reset verification.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;

public interface PhoneCodeContract {
    interface PhoneCodeView extends MvpView {

        void showGeetest(GeetestBean bean);

        void showPhoneCode(RegisterCodeBean bean);

        void showLoading();

        void clearVerifyState();
    }
}
