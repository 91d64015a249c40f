/*
 * Drives the phone-binding screen of a RegisterView through three separate requests: fetching a
 * bind icode, sending the bind SMS code and submitting the binding. Each request turns the view's
 * loading state on when it starts and off when it finishes or fails, and passes its result to a
 * view callback such as showCountdown, onRegisterSuccess or showRegisterCode. When the SMS send
 * fails with one of four errno values, a captcha dialog is opened through PassportManager, and its
 * result is parsed into a GeetestBean for the view. The captcha path casts the presenter's context
 * to Activity, so that context must be an Activity.
 */
package cn.albevex.socialec.module.user.presenter;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract.MvpPresenter;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.callback.ResponseListener2;
import cn.albevex.socialec.http.callback.SimpleCallback;
import cn.albevex.socialec.http.passport.CaptchaDialog.CaptchaListener;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.http.passport.login.PassportLogin;
import cn.albevex.socialec.module.user.bean.PhoneIcodeBean;
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.module.user.contract.RegisterContract.RegisterView;
import cn.albevex.socialec.user.bean.RegisterCodeUpStreamBean;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import com.google.gson.Gson;

import network.response.BaseResponse;

public class BindPhonePresenter extends BasePresenter<RegisterView> implements MvpPresenter<RegisterView> {

    /**
     * Passport client for the SMS and bind-phone calls; the user repository below serves only the
     * icode request.
     */
    private final PassportLogin passportApi = new PassportLogin();
    private final UserInfoRepository userApi = new UserInfoRepository();

    /**
     * Loading is switched on before subscribing, and the stream is composed with the base
     * presenter's hideLoading() and lifecycle binding. The response reaches showCountdown only
     * when both the response and its data are non-null; otherwise the view gets no countdown call.
     */
    public void fetchBindIcode(String phoneNum, String areaCode) {
        view.showLoading(true);
        userApi.fetchBindIcode(phoneNum, areaCode)
                .compose(hideLoading().bindLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<PhoneIcodeBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<PhoneIcodeBean> data) {
                        if (data != null && data.data != null) {
                            view.showCountdown(data.data.getBindIcode());
                        }
                    }
                });
    }

    /**
     * Sends the bind SMS code through sendSmsCodeUpStream under the "sendBindPhoneSms" action
     * string, together with geetestBean, which carries a captcha result from an earlier round. The
     * loadingDialog argument is used only if an error opens a captcha dialog.
     */
    public void sendBindPhoneSms(String phone, String areaCode, String code, GeetestBean geetestBean, LoadingDialog loadingDialog) {

        passportApi.sendSmsCodeUpStream(context,
                phone,
                areaCode,
                code,
                geetestBean,
                "sendBindPhoneSms",
                new SimpleCallback<RegisterCodeUpStreamBean>() {
                    @Override
                    public void onStart() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(RegisterCodeUpStreamBean instance) {
                        // A success shows the "code sent" toast, hides loading and reports
                        // success, but only while a view is attached.
                        if (view != null) {
                            ToastUtils.showToastRes(R.string.user_send_verify_code_tip);
                            view.showLoading(false);
                            view.onRegisterSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String causeDescription) {
                    }

                    @Override
                    public void onError(String causeDescription, Result.ErrorMsg errorMsg) {

                        super.onError(causeDescription, errorMsg);

                        // clearVerifyCode is called on every failure before the errno
                        // is checked; non-captcha errors then hide loading below.
                        view.clearVerifyCode();

                        // These four errno values keep the loading state and request a captcha
                        // dialog for the same phone and area code, passing the errno and
                        // presenterId along. Any other errno hides loading at once.
                        if (errorMsg.getErrno() == 1022022 ||
                                errorMsg.getErrno() == 1022036 ||
                                errorMsg.getErrno() == 1022067 ||
                                errorMsg.getErrno() == 1022068) {

                            PassportManager.requestVerifyCodeWithoutListener(
                                    (Activity) context,
                                    loadingDialog,
                                    phone,
                                    areaCode,
                                    errorMsg.getErrno(),
                                    new CaptchaListener() {
                                        @Override
                                        public void onClose() {

                                        }

                                        @Override
                                        public void onResult(boolean isSuccess, VerifyCodeBean data, String msg) {

                                            try {

                                                if (isSuccess) {

                                                    // msg holds the captcha result as JSON, and Gson
                                                    // maps it onto a GeetestBean. If msg is malformed or
                                                    // data is null, the exception is caught below, and
                                                    // the catch only prints the stack trace.
                                                    GeetestBean geetestBean = new Gson()
                                                            .fromJson(msg, GeetestBean.class);

                                                    view.showGeetest(geetestBean);
                                                    // Only when the captcha response repeats one of the
                                                    // same four errno values is the view told that
                                                    // registration failed. Otherwise the view just
                                                    // receives the new captcha result.
                                                    if (data.getErrCode() == 1022022 ||
                                                            data.getErrCode() == 1022036 ||
                                                            data.getErrCode() == 1022067 ||
                                                            data.getErrCode() == 1022068) {
                                                        view.onRegisterFailed();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    },
                                    presenterId);
                        } else {
                            view.showLoading(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.showLoading(false);
                    }
                });

    }

    /**
     * Submits the binding with the phone, area code, SMS code, password and bind icode through
     * passportApi.bindPhone. Loading follows onStart and onFinish, and a successful
     * RegisterCodeBean goes straight to showRegisterCode without a null check.
     */
    public void registerAccount(String phone, String area_code, String code, String pwd, String bindIcode) {
        passportApi.bindPhone(context,
                phone,
                area_code,
                code,
                pwd,
                bindIcode,
                new ResponseListener2<RegisterCodeBean>() {
                    @Override
                    public void onStart() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(RegisterCodeBean registerCodeBean) {
                        view.showRegisterCode(registerCodeBean);
                    }

                    @Override
                    public void onFailure(String causeDescription) {
                    }

                    @Override
                    public void onFinish() {
                        view.showLoading(false);
                    }
                });
    }

}
