/*
 * Sends the SMS code for a password reset through the passport client. On success it opens
 * ResetPasswdActivity with the phone number and area code taken from the server's response. A
 * failure with one of four errno values opens a captcha dialog, whose result is parsed into a
 * GeetestBean and shown on the CaptchaView; any other error hides loading. The context is cast to
 * Activity both to start the next screen and to open the dialog, so it must be an Activity.
 */
package cn.albevex.socialec.module.user.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.callback.SimpleCallback;
import cn.albevex.socialec.http.passport.CaptchaDialog.CaptchaListener;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.http.passport.login.PassportLogin;
import cn.albevex.socialec.module.user.ResetPasswdActivity;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract.MvpPresenter;
import cn.albevex.socialec.module.user.contract.CaptchaContract.CaptchaView;
import cn.albevex.socialec.user.bean.RegisterCodeUpStreamBean;
import cn.albevex.socialec.view.LoadingDialog;

import com.google.gson.Gson;

public class ResetPasswdPresenter extends BasePresenter<CaptchaView> implements MvpPresenter<CaptchaView> {

    private final PassportLogin passportApi = new PassportLogin();

    /**
     * Passes the phone, area code, code and the geetest result from an earlier round to
     * sendRetrieveSmsCodeUpStream. The loadingDialog argument is used only if an error opens a
     * captcha dialog.
     */
    public void sendResetPasswdCode(String phone, String areaCode, String code, GeetestBean geetest, LoadingDialog loadingDialog) {
        passportApi.sendRetrieveSmsCodeUpStream(context,
                phone,
                areaCode,
                code,
                geetest,
                new SimpleCallback<RegisterCodeUpStreamBean>() {
                    @Override
                    public void onStart() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(RegisterCodeUpStreamBean instance) {

                        // The next screen gets the phone and area code echoed in the response, not
                        // the caller's arguments, under the keys "phone_num" and "area_code". The
                        // activity is started for a result with request code 4, so its result
                        // returns to the calling activity's onActivityResult with that code.
                        Intent intent = new Intent(context, ResetPasswdActivity.class);
                        intent.putExtra("phone_num", instance.getCellphone());
                        intent.putExtra("area_code", instance.getArea_code());
                        ((Activity) context).startActivityForResult(intent, 4);
                    }

                    @Override
                    public void onFailure(String causeDescription) {
                    }

                    @Override
                    public void onError(String causeDescription, Result.ErrorMsg errorMsg) {
                        super.onError(causeDescription, errorMsg);
                        // clearVerifyState runs before the errno is checked, so the captcha round
                        // starts without the earlier verify values.
                        view.clearVerifyState();
                        // These four errno values request a captcha dialog for the caller's phone
                        // and area code, tagged with presenterId. Any other errno hides loading.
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

                                            // A captcha that did not succeed leaves the screen
                                            // unchanged, and onClose above is empty as well.
                                            if (isSuccess) {

                                                try {
                                                    // msg is parsed by Gson into a GeetestBean. A
                                                    // malformed msg or a null data throws, and the catch
                                                    // below only prints the stack trace.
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
