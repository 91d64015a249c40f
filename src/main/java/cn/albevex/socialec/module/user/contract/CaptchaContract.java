/*
 * Callbacks a captcha screen implements so its presenter can show a Geetest challenge or a loading
 * state, or reset verification.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;
import cn.albevex.socialec.http.passport.GeetestBean;

public interface CaptchaContract {
    interface  CaptchaView extends MvpView{

        void showGeetest(GeetestBean bean);

        void showLoading();

        void clearVerifyState();
    }
}
