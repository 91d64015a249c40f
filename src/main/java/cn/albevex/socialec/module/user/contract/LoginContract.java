/*
 * Callbacks a login screen implements so its presenter can drive it: showing Geetest, user or
 * passport info; resetting verification or the login button; retrying; switching to code login; or
 * starting the phone and icode binding steps.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;

public interface LoginContract {
    interface LoginView extends MvpView {

        void retryLogin();

        void showGeetest(GeetestBean bean);

        void showUserInfo(UserInfoBean bean);

        void clearVerifyState();

        void restoreLoginButton();//恢复登录按钮

        void loginWithSmsCode();//验证码登录

        void onPhoneBindRequired();

        void onIcodeBindRequired();//绑定邀请码

        void showPassportInfo(PassportUserInfoBean bean);

    }
}
