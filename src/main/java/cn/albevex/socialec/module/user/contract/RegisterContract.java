/*
 * A class used only to nest RegisterView, whose callbacks let a presenter show the returned code
 * or Geetest, report register success or failure, show a countdown, or clear the entered code.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;

public class RegisterContract {
    public interface RegisterView extends MvpView {

        void showRegisterCode(RegisterCodeBean bean);

        void showGeetest(GeetestBean bean);

        void onRegisterSuccess();

        void onRegisterFailed();

        void showCountdown(int minutes);

        void clearVerifyCode();
    }
}
