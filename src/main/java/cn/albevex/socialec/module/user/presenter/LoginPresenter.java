/*
 * Runs the login flows for a LoginView: submitting passport user info to the user repository, a
 * code-and-appid login, a password login that carries a captcha result, and a quick login that
 * either logs in or only sends an SMS code. Every passport callback checks for a detached view
 * before touching it. A successful call that returns no user bean is handled as a failure, with a
 * toast. The password and quick-login paths share one error routine: four errno values open a
 * captcha dialog, whose parsed GeetestBean is shown, and if the captcha response repeats one of
 * those values the view is asked to continue.
 */
package cn.albevex.socialec.module.user.presenter;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract.MvpPresenter;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.callback.SimpleCallback;
import cn.albevex.socialec.http.passport.CaptchaDialog.CaptchaListener;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.http.passport.login.PassportLogin;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.module.user.contract.LoginContract.LoginView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import com.google.gson.Gson;

import network.response.BaseResponse;

public class LoginPresenter extends BasePresenter<LoginView> implements MvpPresenter<LoginView> {

    /**
     * Passport client for the three login calls; the repository serves only submitUserInfo.
     */
    private final PassportLogin passportApi = new PassportLogin();
    private final UserInfoRepository userApi = new UserInfoRepository();

    /**
     * Sends the passport user bean to the user repository. Loading is switched on before
     * subscribing, and the composed hideLoading handles the other outcomes. Only a non-null
     * response with non-null data reaches showUserInfo.
     */
    public void submitUserInfo(PassportUserInfoBean passportUserInfoBean) {
        view.showLoading(true);
        userApi.submitUserInfo(passportUserInfoBean)
                .compose(hideLoading().bindLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<UserInfoBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> data) {
                        if (data != null && data.data != null) {
                            view.showUserInfo(data.data);
                        }
                    }
                });
    }

    public void loginWithPassword(String code, String appid) {
        // The code and appid go unchanged to passportApi.loginWithWechat. The callbacks below are
        // the only link back to the view.
        passportApi.loginWithWechat(context, code, appid, new SimpleCallback<PassportUserInfoBean>() {
            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(PassportUserInfoBean passportInfoBean) {
                // A success with no bean is handled as a failure: loading is hidden if a view is
                // attached, and the toast is shown in any case, because it does not use the view.
                if (passportInfoBean == null) {
                    if (view != null) {
                        view.showLoading(false);
                    }
                    ToastUtils.showToast("Passport 获取用户数据失败。");
                } else if (view != null) {
                    view.showPassportInfo(passportInfoBean);
                }
            }

            @Override
            public void onFailure(String s) {
                // Like the other callbacks this checks view for null first.
                if (view != null) {
                    view.showLoading(false);
                }
            }

            // onFinish hides loading again. A failure can therefore call showLoading(false) twice,
            // once here and once in onFailure.
            @Override
            public void onFinish() {
                if (view != null) {
                    view.showLoading(false);
                }
            }
        });
    }

    /**
     * 登录请求
     */
    public void loginWithGeetest(String phone, String pwd,
                                 String area_code, GeetestBean geetest,
                                 LoadingDialog loadingDialog) {
        // Runs passportApi.loginWithPassword with the phone, password, area code and the geetest
        // result from an earlier captcha round. The loadingDialog argument is used only if an
        // error opens a captcha dialog.
        passportApi.loginWithPassword(context,
                phone,
                pwd,
                area_code,
                geetest,
                new SimpleCallback<PassportUserInfoBean>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.showLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(PassportUserInfoBean instance) {
                        // With no view attached the result is dropped. With a view, a null bean
                        // hides loading and shows a toast, and a non-null bean goes to
                        // showPassportInfo.
                        if (view == null) {
                            return;
                        }
                        if (instance == null) {
                            view.showLoading(false);
                            ToastUtils.showToast("Passport 获取用户数据失败。");
                        } else {
                            view.showPassportInfo(instance);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // On failure the login button is restored; the loading state is left to
                        // onFinish.
                        if (view != null) {
                            view.restoreLoginButton();
                        }
                    }

                    @Override
                    public void onError(String causeDescription, Result.ErrorMsg errorMsg) {
                        super.onError(causeDescription, errorMsg);
                        if (view != null) {
                            // clearVerifyState runs on every error, before the errno is checked.
                            // This way stale verify values never outlive a failed attempt,
                            // whatever the error is.
                            view.clearVerifyState();
                        }
                        // For these four errno values a captcha dialog is requested. Unlike the
                        // other flows, this one passes an empty string for the area code and the
                        // caller's loadingDialog. Any other errno hides loading.
                        if (errorMsg.getErrno() == 1022022
                                || errorMsg.getErrno() == 1022036
                                || errorMsg.getErrno() == 1022067
                                || errorMsg.getErrno() == 1022068) {

                            PassportManager.requestVerifyCodeWithoutListener(
                                    (Activity) context,
                                    loadingDialog,
                                    phone,
                                    "",
                                    errorMsg.getErrno(),
                                    new CaptchaListener() {
                                        @Override
                                        public void onClose() {

                                        }

                                        @Override
                                        public void onResult(boolean isSuccess, VerifyCodeBean data, String msg) {

                                            // A captcha that did not succeed is ignored, and
                                            // onClose above is empty, so closing the dialog leaves
                                            // the screen as it is.
                                            if (isSuccess) {
                                                try {
                                                    // msg is parsed by Gson into a GeetestBean. A
                                                    // malformed msg, or a null data further down, throws
                                                    // into the catch, which only prints the stack trace.
                                                    GeetestBean geetestBean = new Gson()
                                                            .fromJson(msg, GeetestBean.class);

                                                    if (view != null) {
                                                        view.showGeetest(geetestBean);
                                                    }

                                                    // Only when the captcha response again carries one
                                                    // of the four captcha errors is the login retried
                                                    // with the captcha result.
                                                    if ((data.getErrCode() == 1022022 ||
                                                            data.getErrCode() == 1022036 ||
                                                            data.getErrCode() == 1022067 ||
                                                            data.getErrCode() == 1022068) && view != null) {
                                                        view.retryLogin();
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    },
                                    presenterId);
                        } else if (view != null) {
                            view.showLoading(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.showLoading(false);
                        }
                    }

                });
    }

    /**
     * Quick login through loginWithQuickLogin. The LOGIN flag is passed to the passport call and
     * also decides the success branch and the captcha follow-up, so one callback serves both the
     * login use and the send-code-only use.
     */
    public void loginOrSendCode(String phone, String area_code, String code, GeetestBean geetest, final boolean LOGIN) {
        // LOGIN 为 false 时只发送验证码
        passportApi.loginWithQuickLogin(context
                , phone
                , area_code
                , code
                , geetest
                , LOGIN
                , new SimpleCallback<PassportUserInfoBean>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.showLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(PassportUserInfoBean instance) {
                        if (view == null) {
                            return;
                        }
                        // With LOGIN true, a bean means the login succeeded and goes to
                        // showPassportInfo, while a null bean hides loading and shows a toast.
                        // With LOGIN false, success means the code was sent: a toast is shown,
                        // loading is hidden and onPhoneBindRequired is called.
                        if (LOGIN) {
                            if (instance == null) {
                                view.showLoading(false);
                                ToastUtils.showToast("Passport 获取用户数据失败。");
                            } else {
                                view.showPassportInfo(instance);
                            }
                        } else {
                            ToastUtils.showToastRes(R.string.user_send_verify_code_tip);
                            view.showLoading(false);
                            view.onPhoneBindRequired();
                        }
                    }

                    @Override
                    public void onFailure(String causeDescription) {
                    }

                    @Override
                    public void onError(String causeDescription, Result.ErrorMsg errorMsg) {
                        super.onError(causeDescription, errorMsg);
                        if (view != null) {
                            // As in loginWithGeetest, verify state is cleared on every error
                            // before the errno decides whether a captcha is needed.
                            view.clearVerifyState();
                        }
                        if (errorMsg.getErrno() == 1022022
                                || errorMsg.getErrno() == 1022036
                                || errorMsg.getErrno() == 1022067
                                || errorMsg.getErrno() == 1022068) {

                            // Here the captcha dialog gets null instead of a LoadingDialog, and it
                            // gets the caller's area_code.
                            PassportManager.requestVerifyCodeWithoutListener((Activity) context,
                                    null,
                                    phone,
                                    area_code,
                                    errorMsg.getErrno(),
                                    new CaptchaListener() {
                                        @Override
                                        public void onClose() {
                                        }

                                        @Override
                                        public void onResult(boolean isSuccess, VerifyCodeBean data, String msg) {

                                            try {
                                                // The whole captcha handling sits inside the try, so
                                                // a Gson parse failure or a null data is only logged
                                                // through printStackTrace.
                                                if (isSuccess) {

                                                    GeetestBean geetestBean = new Gson()
                                                            .fromJson(msg, GeetestBean.class);

                                                    if (view != null) {
                                                        view.showGeetest(geetestBean);
                                                    }

                                                    if ((data.getErrCode() == 1022022 ||
                                                            data.getErrCode() == 1022036 ||
                                                            data.getErrCode() == 1022067 ||
                                                            data.getErrCode() == 1022068)
                                                            && view != null) {
                                                        // After a captcha round that repeats one of the four
                                                        // errno values, LOGIN picks the follow-up:
                                                        // loginWithSmsCode for a login, or
                                                        // onIcodeBindRequired when only a code was being
                                                        // sent.
                                                        if (LOGIN) {
                                                            view.loginWithSmsCode();
                                                        } else {
                                                            view.onIcodeBindRequired();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    presenterId);
                        } else if (view != null) {
                            view.showLoading(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.showLoading(false);
                        }
                    }
                });
    }
}
