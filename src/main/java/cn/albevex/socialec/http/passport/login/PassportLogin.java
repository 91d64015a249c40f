/*
 * Runs passport account operations (password, quick-SMS, WeChat and relation-switch logins; SMS
 * code sending; password reset; phone binding) against one client endpoint. Each public method
 * fills a parameter map whose "operation" value names the action and hands it to
 * PassportManager.runWithAesKey, whose callback supplies an AesKeyBean and a tag. With both
 * present, the tag is posted through passportRequest and a DecryptCallback, given the key and a
 * bean class, reports results that are forwarded to the caller's listener. The order of listener
 * callbacks differs by method, and loginWithCurrentAccount chains switchRelationLogin with
 * submitting user info and updating UserSession.
 */
package cn.albevex.socialec.http.passport.login;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.callback.ResponseListener2;
import cn.albevex.socialec.http.callback.SimpleCallback;
import cn.albevex.socialec.http.passport.AesKeyBean;
import cn.albevex.socialec.http.passport.AesKeyRequester;
import cn.albevex.socialec.http.passport.DecryptCallback;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.http.passport.ResponseSubscriber;
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.user.bean.RegisterCodeUpStreamBean;
import cn.albevex.socialec.user.event.UserStatusEvent;

import java.util.HashMap;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

import util.PasswordUtil;

/**
 * Has no fields, so calls never share state; each call builds its own map and anonymous
 * AesKeyRequester.
 */
public class PassportLogin {

    /**
     * 加密方式登录
     * 密码登录
     *
     * @param context
     * @param name
     * @param password
     * @param listener
     */
    public void loginWithPassword(final Context context, String name,
                                  String password, String code, GeetestBean bean,
                                  final SimpleCallback<PassportUserInfoBean> listener) {
        // onStart is called before the map is built; in this method a missing key or tag later
        // produces onFinish followed by onFailure.
        listener.onStart();

        // A new HashMap per call, so parameters from one login attempt cannot leak into another.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("username", name);

        // The password is swapped for PasswordUtil.encode's output before it is put in the map, so
        // the raw argument is never added to parameters.
        password = PasswordUtil.encode(password);
        parameters.put("password", password);
        parameters.put("operation", "login");

        // verify_code wins over Geetest: with code "ab12" and a non-null bean only verify_code is
        // sent; with code null or "" and a bean, the three geetest_* values are sent; with
        // neither, no check fields are added.
        if (!TextUtils.isEmpty(code)) {
            parameters.put("verify_code", code);
        } else if (bean != null) {
            parameters.put("geetest_challenge", bean.getGeetest_challenge());
            parameters.put("geetest_validate", bean.getGeetest_validate());
            parameters.put("geetest_seccode", bean.getGeetest_seccode());
        }

        // The map has to be complete here, because the request made later carries only the tag
        // from the callback, not the map itself.
        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {

            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, final String tag) {

                // Both are required: the tag becomes the request argument and the key is given to
                // DecryptCallback, so a null in either skips the network call.
                if (aesKeyBean != null && tag != null) {
                    // Every method in this class posts to the URL built from ApiUrls.indexUrl;
                    // only the "operation" entry tells the actions apart.
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    // The RxUtils scheduler transformer is composed before subscribe so its thread
                    // settings apply to the whole chain feeding ResponseSubscriber.
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<PassportUserInfoBean>(context, aesKeyBean.getKey(), PassportUserInfoBean.class) {

                                @Override
                                public void onSuccess(String requestUrl, PassportUserInfoBean passportUserInfoBean) {
                                    // The decrypted bean is forwarded as received; unlike the
                                    // SMS-sending methods there is no null check before onSuccess.
                                    listener.onSuccess(passportUserInfoBean);
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    // super runs first so DecryptCallback keeps its own error
                                    // handling, then the listener gets the same message and error
                                    // code.
                                    super.onError(message, errorCode);
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // After the base class handles the message, the caller
                                    // receives onFailure with an empty string rather than msg.
                                    listener.onFailure("");
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // The listener's onFinish follows the base class's own
                                    // onFinish.
                                    listener.onFinish();
                                }
                            }));

                } else {
                    // In the null-key branch onFinish comes before onFailure, the reverse of what
                    // a caller might expect from the callback names.
                    listener.onFinish();
                    listener.onFailure("");
                }
            }
        });
    }

    /**
     * 发送短信验证码，operation 指定具体操作
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param code
     * @param bean
     * @param operation
     * @param listener
     */
    public void sendSmsCodeUpStream(final Context context, String phone,
                                    String areaCode, String code, GeetestBean bean, String operation, final SimpleCallback<RegisterCodeUpStreamBean> listener) {
        // operation is supplied by the caller, so this one method serves whichever SMS-sending
        // action the value names.
        listener.onStart();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);
        // The operation value is put as given; a null would be stored as a null entry in the
        // HashMap.
        parameters.put("operation", operation);

        // Same priority as in loginWithPassword: a non-empty code suppresses the Geetest fields.
        if (!TextUtils.isEmpty(code)) {
            parameters.put("verify_code", code);
        } else if (bean != null) {
            parameters.put("geetest_challenge", bean.getGeetest_challenge());
            parameters.put("geetest_validate", bean.getGeetest_validate());
            parameters.put("geetest_seccode", bean.getGeetest_seccode());
        }

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // With a null key or tag the listener only gets onFinish; no failure callback is
                // raised.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<RegisterCodeUpStreamBean>(context, aesKeyBean.getKey(), RegisterCodeUpStreamBean.class) {
                                @Override
                                public void onSuccess(String requestUrl, RegisterCodeUpStreamBean registerBean) {

                                    // onFinish is called before onSuccess, and onSuccess is
                                    // skipped entirely for a null bean, so a caller sees finish
                                    // first and possibly nothing else.
                                    listener.onFinish();
                                    if (registerBean != null)
                                        listener.onSuccess(registerBean);

                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    // onFinish is not overridden in this callback, so
                                    // listener.onFinish is reached only from onSuccess,
                                    // showMessageOnUi or the null-key branch.
                                    super.onError(message, errorCode);
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // A displayed message ends the flow for the listener with
                                    // onFinish, without onFailure.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 快速登录
     * quickLogin 为 true 时以短信验证码登录，
     * 否则发送快速登录短信
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param code
     * @param bean
     * @param quickLogin
     * @param listener
     */
    public void loginWithQuickLogin(final Context context, String phone, String areaCode,
                                    String code, GeetestBean bean, boolean quickLogin, final SimpleCallback<PassportUserInfoBean> listener) {
        // onStart precedes building the map, which changes shape with quickLogin.
        listener.onStart();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);

        // quickLogin picks both the key and the operation: true with code "1234" sends
        // sms_verify_code=1234 and operation quickLogin; false sends verify_code=1234 and
        // operation sendQuickLoginSms.
        if (quickLogin) {
            // An empty or null code is left out, but the operation is still set.
            if (!TextUtils.isEmpty(code))
                parameters.put("sms_verify_code", code);
            parameters.put("operation", "quickLogin");
        } else {
            if (!TextUtils.isEmpty(code))
                parameters.put("verify_code", code);
            parameters.put("operation", "sendQuickLoginSms");
        }

        // Unlike the other methods, the Geetest fields are added whenever bean is non-null,
        // regardless of code, so both a code and Geetest values can be sent together.
        if (bean != null) {
            parameters.put("geetest_challenge", bean.getGeetest_challenge());
            parameters.put("geetest_validate", bean.getGeetest_validate());
            parameters.put("geetest_seccode", bean.getGeetest_seccode());
        }

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // A null key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<PassportUserInfoBean>(context, aesKeyBean.getKey(), PassportUserInfoBean.class) {
                                @Override
                                public void onSuccess(String requestUrl, PassportUserInfoBean passportUserInfoBean) {

                                    // The bean is passed on without a null check.
                                    listener.onSuccess(passportUserInfoBean);
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    super.onError(message, errorCode);
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // A displayed message is followed by the listener's onFinish.
                                    listener.onFinish();
                                }

                                @Override
                                public void onFinish() {
                                    // This override forwards to the listener without calling
                                    // super.onFinish, unlike loginWithPassword.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }


    /**
     * 重置密码
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param smsVerifyCode
     * @param password
     * @param listener
     */
    public void resetPassword(final Context context, String phone, String areaCode,
                              String smsVerifyCode, String password, final ResponseListener2<RegisterCodeBean> listener) {
        // Uses ResponseListener2 instead of SimpleCallback, so only onStart, onSuccess and
        // onFinish are called on it here.
        listener.onStart();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);
        // The SMS code is put without an emptiness check, so any value, including null or "",
        // reaches the map.
        parameters.put("sms_verify_code", smsVerifyCode);

        // As in loginWithPassword, the new password is encoded before being stored in the map.
        password = PasswordUtil.encode(password);
        parameters.put("password", password);
        parameters.put("operation", "smsRetrievePassword");

        // The map is complete at this point; only the tag from the callback is sent afterwards.
        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<RegisterCodeBean>(context, aesKeyBean.getKey(), RegisterCodeBean.class) {
                                // Only onSuccess and onFinish are overridden, so errors and
                                // messages are handled by DecryptCallback alone and never reach
                                // this listener.
                                @Override
                                public void onSuccess(String requestUrl, RegisterCodeBean registerCodeBean) {
                                    listener.onSuccess(registerCodeBean);
                                }

                                @Override
                                public void onFinish() {
                                    // The listener's onFinish is called without super.onFinish.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 找回密码
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param smsVerifyCode
     * @param code
     * @param bean
     * @param listener
     */
    public void sendRetrieveSmsCode(final Context context, String phone,
                                    String areaCode, String smsVerifyCode, String code,
                                    GeetestBean bean, final SimpleCallback<RegisterCodeBean> listener) {
        // onStart is called before the request parameters are built.
        listener.onStart();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);
        // sms_verify_code is included as given even though this call requests a code to be sent.
        parameters.put("sms_verify_code", smsVerifyCode);
        parameters.put("operation", "sendRetrievePasswordSmsVerifyCode");
        // A non-empty code suppresses the Geetest fields; they are sent only when code is empty
        // and bean is non-null.
        if (!TextUtils.isEmpty(code))
            parameters.put("verify_code", code);
        else if (bean != null) {
            parameters.put("geetest_challenge", bean.getGeetest_challenge());
            parameters.put("geetest_validate", bean.getGeetest_validate());
            parameters.put("geetest_seccode", bean.getGeetest_seccode());
        }

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<RegisterCodeBean>(context, aesKeyBean.getKey(), RegisterCodeBean.class) {
                                @Override
                                public void onSuccess(String requestUrl, RegisterCodeBean registerCodeBean) {

                                    // The bean is forwarded without a null check, unlike
                                    // sendRetrieveSmsCodeUpStream.
                                    listener.onSuccess(registerCodeBean);
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    super.onError(message, errorCode);
                                    // Errors reach the listener after the base class has handled
                                    // them.
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // onFinish is the listener's only signal after a displayed
                                    // message.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 微信登录
     *
     * @param context
     * @param openId
     * @param unionId
     * @param listener
     */
    public void loginWithWechat(final Context context, String openId, String unionId, final SimpleCallback<PassportUserInfoBean> listener) {
        // onStart is called before the stored WeChat token is read.
        listener.onStart();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("openid", openId);
        // The token comes from the private "socialec" preferences under "wx_access_token"; when
        // nothing is stored it falls back to "", so it has to be saved before this call for a real
        // token to be sent.
        parameters.put("access_token", context.getSharedPreferences("socialec", Context.MODE_PRIVATE).getString("wx_access_token", ""));
        parameters.put("union_id", unionId);
        parameters.put("operation", "wechatLogin");
        // app_id is read from the string resource through MyApplication's context, not the context
        // argument.
        parameters.put("app_id", MyApplication.getAppContext().getString(R.string.weixin_id));

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);

                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<PassportUserInfoBean>(context, aesKeyBean.getKey(), PassportUserInfoBean.class) {

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // A displayed message closes the flow for the listener with
                                    // onFinish.
                                    listener.onFinish();
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    super.onError(message, errorCode);
                                    // The base class handles the error first, then the listener
                                    // receives the same message and code.
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                public void onSuccess(String requestUrl, PassportUserInfoBean passportUserInfoBean) {

                                    // The decrypted login bean is forwarded without a null check.
                                    listener.onSuccess(passportUserInfoBean);
                                }

                                @Override
                                public void onFinish() {
                                    // Forwards finish without calling super.onFinish.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }

            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param smsVerifyCode
     * @param uid
     * @param appAuthToken
     * @param listener
     */
    public void bindPhone(final Context context, String phone,
                          String areaCode, String smsVerifyCode, String uid,
                          String appAuthToken, final ResponseListener2<RegisterCodeBean> listener) {
        // onStart comes first; the listener is a ResponseListener2 with no error callback used
        // here.
        listener.onStart();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);
        // The SMS code is put without an emptiness check.
        parameters.put("sms_verify_code", smsVerifyCode);

        // uid and app_auth_token name the account the phone is bound to; both are put as given,
        // null included.
        parameters.put("uid", uid);
        parameters.put("app_auth_token", appAuthToken);
        parameters.put("operation", "bindPhone");

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<RegisterCodeBean>(context, aesKeyBean.getKey(), RegisterCodeBean.class) {

                                // As in resetPassword, only success and finish reach the listener;
                                // errors stay inside DecryptCallback.
                                @Override
                                public void onSuccess(String requestUrl, RegisterCodeBean registerCodeBean) {

                                    listener.onSuccess(registerCodeBean);
                                }

                                @Override
                                public void onFinish() {
                                    // Forwards finish without calling super.onFinish.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 使用账号的 uid 与 token 切换关联账号登录
     *
     * @param context
     * @param uid
     * @param appAuthToken
     * @param listener
     */
    public void switchRelationLogin(final Context context, String uid,
                                    String appAuthToken, final SimpleCallback<PassportUserInfoBean> listener) {
        // onStart is called before the uid and token map is built.
        listener.onStart();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("uid", uid);
        parameters.put("app_auth_token", appAuthToken);
        // The map holds only the account credentials and operation; no password or SMS code is
        // involved.
        parameters.put("operation", "switchRelationLogin");

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<PassportUserInfoBean>(context, aesKeyBean.getKey(), PassportUserInfoBean.class) {

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // A displayed message is followed by the listener's onFinish.
                                    listener.onFinish();
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    super.onError(message, errorCode);
                                    // Errors are forwarded after the base class handles them.
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                public void onSuccess(String requestUrl, PassportUserInfoBean passportUserInfoBean) {
                                    // The login bean is forwarded as received.
                                    listener.onSuccess(passportUserInfoBean);
                                }

                                @Override
                                public void onFinish() {
                                    // Forwards finish without calling super.onFinish.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    //使用当前已经登录的账号重新登录到关联账号
    public void loginWithCurrentAccount(Context context, String uid) {
        // The credentials sent are the current session's uid and token; the uid argument is not
        // sent and is only used in the event posted after saving.
        final UserSession userSession = UserSession.getInstance(context);
        switchRelationLogin(context, userSession.getUid(), userSession.getAppAuthToken(), new SimpleCallback<PassportUserInfoBean>() {
            @Override
            public void onStart() {
                // The event is posted with the values shown here at start and again on success;
                // onFinish and onComplete post it with 0.
                UserStatusEvent.post(null,1);
            }

            @Override
            public void onSuccess(PassportUserInfoBean loginBean) {
                // The session is logged out before the new user info is submitted, so nothing from
                // the old session remains while the submit is in flight.
                UserStatusEvent.post(null,1);
                //将当前身份信息进行清除
                UserSession.getInstance(context).logout();
                // submitUserInfo receives the bean from switchRelationLogin; the ResponseObserver
                // is built with null.
                new UserInfoRepository().submitUserInfo(loginBean).subscribe(new ResponseObserver<BaseResponse<UserInfoBean>>(null) {
                    @Override
                    public void onFailure(int flag, String msg) {
                        super.onFailure(flag, msg);
                        // On submit failure the session is logged out again, leaving no user
                        // saved.
                        UserSession.getInstance(context).logout();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response) {
                        // User info is saved and the uid event posted only when both the response
                        // and its data are non-null; otherwise nothing is stored.
                        if (response != null && response.data != null) {
                            UserSession.getInstance(context).saveUserInfo(response.data);
                            UserStatusEvent.post(uid,0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete posts with null and 0 after the base class's completion
                        // handling.
                        UserStatusEvent.post(null,0);
                    }
                });
            }

            @Override
            public void onError(String message, Result.ErrorMsg errorCode) {
                // Only the base class handles errors here; no event is posted.
                super.onError(message, errorCode);
            }

            @Override
            public void onFinish() {
                // Posted when switchRelationLogin finishes, which need not wait for the submit
                // started in onSuccess.
                UserStatusEvent.post(null,0);
            }

            // Failures from switchRelationLogin are ignored here.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 发送找回密码验证码
     *
     * @param context
     * @param phone
     * @param areaCode
     * @param code
     * @param bean
     * @param listener
     */
    public void sendRetrieveSmsCodeUpStream(final Context context, String phone,
                                            String areaCode, String code,
                                            GeetestBean bean, final SimpleCallback<RegisterCodeUpStreamBean> listener) {
        // onStart is called before the retrieve-password SMS request is built.
        listener.onStart();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("cellphone", phone);
        parameters.put("area_code", areaCode);
        // Same operation as sendRetrieveSmsCode, but no sms_verify_code is sent and the result
        // type is RegisterCodeUpStreamBean.
        parameters.put("operation", "sendRetrievePasswordSmsVerifyCode");
        // A non-empty code suppresses the Geetest fields.
        if (!TextUtils.isEmpty(code))
            parameters.put("verify_code", code);
        else if (bean != null) {
            parameters.put("geetest_challenge", bean.getGeetest_challenge());
            parameters.put("geetest_validate", bean.getGeetest_validate());
            parameters.put("geetest_seccode", bean.getGeetest_seccode());
        }

        PassportManager.runWithAesKey(context, parameters, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String tag) {

                // Missing key or tag ends with onFinish only.
                if (aesKeyBean != null && tag != null) {
                    final String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .passportRequest(url, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<RegisterCodeUpStreamBean>(context, aesKeyBean.getKey(), RegisterCodeUpStreamBean.class) {
                                @Override
                                public void onSuccess(String requestUrl, RegisterCodeUpStreamBean registerCodeBean) {

                                    // As in sendSmsCodeUpStream, onFinish is called first and
                                    // onSuccess follows only when the decrypted bean is not null.
                                    listener.onFinish();
                                    if (registerCodeBean != null)
                                        listener.onSuccess(registerCodeBean);
                                }

                                @Override
                                protected void onError(String message, Result.ErrorMsg errorCode) {
                                    super.onError(message, errorCode);
                                    // Errors reach the listener after base handling; onFinish is
                                    // not overridden in this callback.
                                    listener.onError(message, errorCode);
                                }

                                @Override
                                protected void showMessageOnUi(int flag, String msg) {
                                    super.showMessageOnUi(flag, msg);
                                    // A displayed message ends the listener's flow with onFinish.
                                    listener.onFinish();
                                }
                            }));
                } else {
                    listener.onFinish();
                }
            }
        });
    }
}
