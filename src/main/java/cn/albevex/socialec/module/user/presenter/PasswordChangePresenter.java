/*
 * Sends an old password, a new password and an action string through the user repository. On
 * success it hides loading and calls showProgress on the PasswordView.
 */
package cn.albevex.socialec.module.user.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract.MvpPresenter;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.module.user.contract.PasswordContract.PasswordView;

import network.bean.EmptyDataBean;
import network.response.BaseResponse;

public class PasswordChangePresenter extends BasePresenter<PasswordView> implements MvpPresenter<PasswordView> {

    private final UserInfoRepository userApi = new UserInfoRepository();

    public void changePassword(String oldPwd, String newPwd, String action) {
        // Loading is switched on before subscribing, and the composed hideLoading and
        // ResponseObserver handle the other outcomes. The empty response body is never read in
        // onSuccess.
        view.showLoading(true);
        userApi.changePassword(oldPwd, newPwd, action)
                .compose(hideLoading().bindLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(view) {

                    @Override
                    public void onSuccess(BaseResponse<EmptyDataBean> data) {
                        view.showLoading(false);
                        view.showProgress();
                    }
                });
    }
}
