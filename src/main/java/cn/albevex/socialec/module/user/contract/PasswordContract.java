/*
 * Lets a presenter drive the password screen through its one view callback.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;

public interface PasswordContract {
    interface PasswordView extends MvpView {

        void showProgress();//显示进度
    }
}
