/*
 * Handles two passport calls for a PhoneCodeView. sendRegisterCode calls resetPassword with the
 * phone, area code and two passwords, and passes the resulting RegisterCodeBean to showPhoneCode.
 * sendRegisterCodeWithGeetest requests a retrieve SMS code. If that request fails with one of four
 * errno values, it opens a captcha dialog whose parsed GeetestBean is shown on the view. Both
 * methods tie the view's loading state to onStart and onFinish, and the captcha path casts the
 * context to Activity.
 */
package cn.albevex.socialec.module.user.presenter;

import android.app.Activity;

import cn.albevex.socialec.R;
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
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;
import cn.albevex.socialec.module.user.contract.PhoneCodeContract.PhoneCodeView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import com.google.gson.Gson;

public class RegisterCodePresenter extends BasePresenter<PhoneCodeView> implements MvpPresenter<PhoneCodeView> {

    private final PassportLogin passportApi = new PassportLogin();

    /**
     * pwd and rpwd go unchanged to passportApi.resetPassword; the two values are not compared
     * here. A successful bean goes to showPhoneCode without a null check.
     */
    public void sendRegisterCode(String phone, String area_code, String pwd, String rpwd) {
        passportApi.resetPassword(context, phone, area_code, pwd, rpwd, new ResponseListener2<RegisterCodeBean>() {
            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(RegisterCodeBean registerCodeBean) {
                view.showPhoneCode(registerCodeBean);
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

    /**
     * type and extra go unchanged to sendRetrieveSmsCode, together with the captcha result from an
     * earlier round. The loadingDialog argument is dismissed on success or handed to the captcha
     * dialog on error.
     */
    public void sendRegisterCodeWithGeetest(String phone, String areaCode, String type, String extra, GeetestBean geetestBean, LoadingDialog loadingDialog) {

        passportApi.sendRetrieveSmsCode(context,
                phone,
                areaCode,
                type,
                extra,
                geetestBean,
                new SimpleCallback<RegisterCodeBean>() {
                    @Override
                    public void onStart() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(RegisterCodeBean instance) {
                        // On success the caller's loadingDialog is dismissed through
                        // LoadingDialog.dismissDialog and a toast announces the sent code. The
                        // view gets no success callback of its own, and its loading state is left
                        // to onFinish.
                        LoadingDialog.dismissDialog(loadingDialog);
                        ToastUtils.showToastRes(R.string.user_send_verify_code_tip);
                    }

                    @Override
                    public void onFailure(String causeDescription) {
                    }

                    @Override
                    public void onError(String causeDescription, Result.ErrorMsg errorMsg) {
                        super.onError(causeDescription, errorMsg);

                        // clearVerifyState drops the earlier verify values before a captcha dialog may be
                        // shown.
                        view.clearVerifyState();

                        // These four errno values open a captcha dialog for the same phone and
                        // area code, tagged with presenterId. Any other errno hides loading at
                        // once.
                        if (errorMsg.getErrno() == 1022022 ||
                                errorMsg.getErrno() == 1022036 ||
                                errorMsg.getErrno() == 1022067 ||
                                errorMsg.getErrno() == 1022068) {
                            PassportManager.requestVerifyCodeWithoutListener((Activity) context,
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

                                            // Failed captchas are ignored, and onClose above is
                                            // empty.
                                            if (isSuccess) {

                                                try {

                                                    // A malformed msg makes Gson throw, and a null data
                                                    // fails at getErrCode. Both are caught below and
                                                    // only printed.
                                                    GeetestBean geetestBean = new Gson()
                                                            .fromJson(msg, GeetestBean.class);

                                                    view.showGeetest(geetestBean);

                                                    if ((data.getErrCode() == 1022022 ||
                                                            data.getErrCode() == 1022036 ||
                                                            data.getErrCode() == 1022067 ||
                                                            data.getErrCode() == 1022068)) {
                                                        // This is the view's no-argument showLoading, called
                                                        // only when the captcha response repeats one of the
                                                        // four errno values.
                                                        view.showLoading();
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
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
}
