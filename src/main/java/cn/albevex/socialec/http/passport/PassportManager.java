/*
 * Keeps one AES key in static state and gives it, together with request parameters encrypted under
 * it, to requesters that post encrypted passport calls. runWithAesKey starts a KeyFetchThread that
 * asks isAesKeyExpired whether the key in memory, or the encrypted copy cached under
 * encrypt_aes_data, is still usable. If it is, the requester is called at once; otherwise
 * fetchAesKey posts a getKey request, caches the encrypted reply and stores the parsed key.
 * requestVerifyCode and checkLoginStatus take this path, then post the encrypted body to the index
 * URL and decode the reply with the key.
 */
package cn.albevex.socialec.http.passport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.ResponseParser;
import cn.albevex.socialec.module.user.AuthCodeActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.view.LoadingDialog;
import identity.IdentityCache;
import util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import network.rxokhttp.utils.RxUtils;

import org.json.JSONObject;

/**
 * 管理获取aes密钥
 */
public class PassportManager {

    /**
     * Decrypted key bean shared by every caller; null means it must be loaded from the cache or
     * fetched again.
     */
    private static AesKeyBean aesKey;
    /**
     * In-memory copy of the encrypted key string that was last saved, or last read from the cache
     * under encrypt_aes_data.
     */
    private static String encryptedKey;

    /**
     * Empties the cached entry rather than removing it, so isAesKeyExpired finds nothing usable
     * and reports the key expired on its next call.
     */
    public static void clearAesKey() {
        saveEncryptedKey("");
        aesKey = null;
    }

    public interface VerifyCodeListener {
        void onVerifyCode(VerifyCodeBean bean);
    }

    /**
     * Passing a null VerifyCodeListener makes requestVerifyCode act on the reply itself, starting
     * AuthCodeActivity or showing a CaptchaDialog instead of handing the bean back.
     */
    public static void requestVerifyCodeWithoutListener(final Activity activity,
                                                        final LoadingDialog dialog,
                                                        final String userName,
                                                        final String areaCode,
                                                        final int errCode,
                                                        final CaptchaDialog.CaptchaListener listener,
                                                        Object tag) {
        requestVerifyCode(activity, dialog, null, userName, areaCode, errCode, listener, tag);
    }

    public static void requestVerifyCode(final Activity activity,
                                         final LoadingDialog dialog,
                                         final VerifyCodeListener listener,
                                         final String userName,
                                         final String areaCode,
                                         final int errCode,
                                         final CaptchaDialog.CaptchaListener captchaListener,
                                         Object tag) {
        // Asks the server whether userName in areaCode needs verification; the map is encrypted
        // with the AES key before it is sent.
        Map<String, Object> param = new HashMap<>();
        param.put("operation", "isNeedVerifyCode");
        param.put("username", userName);
        param.put("area_code", areaCode);
        runWithAesKey(activity, param, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String encodeString) {
                // Without a key or an encrypted body, no request is sent: the loading dialog is
                // closed and the listener gets null.
                if (aesKeyBean == null || encodeString == null) {
                    if (dialog != null) {
                        LoadingDialog.dismissDialog(dialog);
                    }
                    if (listener != null) {
                        listener.onVerifyCode(null);
                    }
                    return;
                }
                String url_metch = RequestHelper.buildClientUrl(ApiUrls.indexUrl);

                ApiClient.getInstance()
                        .getApiService()
                        .post(url_metch, encodeString)
                        .compose(RxUtils.rxSchedulerObservable())
                        .subscribe(new ResponseSubscriber(activity, url_metch, new DecryptCallback<VerifyCodeBean>(activity, aesKeyBean.getKey(), VerifyCodeBean.class) {
                            @Override
                            public void onSuccess(String url, VerifyCodeBean dataBean) {
                                if (dataBean != null) {
                                    // Copies the caller's errCode onto the bean before it goes to
                                    // the listener, AuthCodeActivity or CaptchaDialog.
                                    dataBean.setErrCode(errCode);
                                    if (listener != null) {
                                        //默认获取到验证码接口就不做后续流程
                                        listener.onVerifyCode(dataBean);
                                    } else {
                                        // need_verify is compared ignoring case. A verify_type of
                                        // "1" opens AuthCodeActivity, "2" shows a CaptchaDialog
                                        // wired to captchaListener, and any other value does
                                        // nothing.
                                        if ("true".equalsIgnoreCase(dataBean.getNeed_verify())) {
                                            if ("1".equals(dataBean.getVerify_type())) {
                                                AuthCodeActivity.start(activity, dataBean);
                                            } else if ("2".equals(dataBean.getVerify_type())) {
                                                final CaptchaDialog captchaDialog = new CaptchaDialog(activity, dataBean);
                                                captchaDialog.setDebug(false);
                                                captchaDialog.setCallback(captchaListener);
                                                captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                    }
                                                });
                                                captchaDialog.show();

                                            }
                                        }
                                    }
                                }

                            }

                            // onFinish also closes the dialog and passes null to the listener, so
                            // a listener can receive null as well as the bean from onSuccess.
                            @Override
                            public void onFinish() {
                                if (dialog != null) {
                                    LoadingDialog.dismissDialog(dialog);
                                }
                                if (listener != null) {
                                    listener.onVerifyCode(null);
                                }
                            }
                        }));

            }

        });

    }

    /**
     * Runs only for a logged-in session that has a non-empty app auth token; otherwise it returns
     * without sending any request.
     */
    public static void checkLoginStatus(final Context context) {
        UserSession session = UserSession.getInstance(context);
        if (session.isLoggedIn() && !TextUtils.isEmpty(session.getAppAuthToken())) {

            Map<String, Object> params = new HashMap<>();
            params.put("operation", "checkLoginStatus");
            params.put("app_auth_token", UserSession.getInstance(context).getAppAuthToken());
            runWithAesKey(context, params, new AesKeyRequester() {
                @Override
                public void requestAesKeyWithTag(AesKeyBean aesKeyBean, String encodeString) {
                    // A missing key is only logged, and the status check is skipped.
                    if (aesKeyBean == null || encodeString == null) {
                        LogUtil.log("getKey fail");
                        return;
                    }

                    String url_metch = RequestHelper.buildClientUrl(ApiUrls.indexUrl);

                    ApiClient.getInstance()
                            .getApiService()
                            .post(url_metch, encodeString)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, url_metch, new
                                    DecryptCallback<CheckLoginStatusBean>(context,aesKeyBean.getKey(), CheckLoginStatusBean.class) {

                                // Errno 1022038 logs the session out and drops the stored check
                                // timestamp. super is not called, so no error toast appears.
                                @Override
                                protected void onError(String url, Result.ErrorMsg error) {
                                    if (error != null && 1022038 == error.getErrno()) {
                                        //清除登录缓存相关信息
                                        UserSession.getInstance(MyApplication.getAppContext()).logout();
                                        CacheManager.getInstance().remove("encrypt_checkpassport_data");

                                    }
                                }

                                @Override
                                public void onSuccess(String url, CheckLoginStatusBean dataBean) {

                                    // A reply carrying a non-empty token stores the current time
                                    // in milliseconds under encrypt_checkpassport_data, with a
                                    // lifetime of 24 * 60 * 60 = 86400 seconds.
                                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getApp_auth_token())) {
                                        LogUtil.log("getKey Ok");
                                        //刷新缓存为一天
                                        CacheManager.getInstance().put("encrypt_checkpassport_data", String.valueOf(System.currentTimeMillis()), 24 * 60 * 60);
                                    }

                                }

                                @Override
                                public void onFinish() {
                                }
                            }));
                }
            });
        }
    }

    /**
     * 取到AESKey后将额外参数进行签名/加密
     *
     * @param param      需要签名/加密的参数
     * @param requester  取到密钥后的回调
     */
    public static void runWithAesKey(Context context, Map<String, Object> param,
                                     AesKeyRequester requester) {
        // The key check and any cache decryption run on a new thread; when the key is still valid,
        // the requester is called on that thread.
        new KeyFetchThread(context, param, requester).start();
    }

    /**
     * Replaces only the in-memory bean; the encrypted cache is written separately by
     * saveEncryptedKey.
     */
    public static void setAesKey(AesKeyBean key) {
        aesKey = key;
    }

    /**
     * Updates the field and the encrypt_aes_data cache entry together; clearAesKey uses this to
     * blank both.
     */
    public static synchronized void saveEncryptedKey(String encryptedString) {
        encryptedKey = encryptedString;
        CacheManager.getInstance().put("encrypt_aes_data", encryptedKey);
    }

    public static void fetchAesKey(final Context context, final Map<String, Object> param,
                                   final AesKeyRequester callback) {
        // The getKey request goes to the register URL and is encrypted with encryptBody, since no
        // AES key is available yet. For the same reason, the DecryptCallback is built without a
        // key.
        final String url = RequestHelper.buildClientUrl(ApiUrls.registerUrl);

        Map<String, Object> params = new HashMap<>();
        params.put("operation", "getKey");
        String body = RequestHelper.encryptBody(params);
        ApiClient.getInstance().getApiService().post(url, body).compose(RxUtils
                .rxSchedulerObservable()).subscribe(new ResponseSubscriber(context, url,
                new DecryptCallback<AesKeyBean>(context, AesKeyBean.class) {
                    // After the default toast, every UI message also reports failure to the
                    // requester with a null key.
                    @Override
                    protected void showMessageOnUi(int code, String message) {
                        super.showMessageOnUi(code, message);
                        if (callback != null) {
                            callback.requestAesKey(null);
                        }
                    }

                    @Override
                    public void onDataReceived(String string) {
                        saveEncryptedKey(string);
                    }

                    @Override
                    protected void onError(String url, Result.ErrorMsg error) {
                        // Shows the default toast, then tells the requester that no key was
                        // obtained.
                        super.onError(url, error);
                        if (callback != null) {
                            callback.requestAesKey(null);
                        }
                    }

                    @Override
                    public void onSuccess(String url, AesKeyBean dataBean) {
                        // A null bean leaves aesKey unchanged and toasts a signing error, but the
                        // requester is still called below.
                        if (dataBean != null) {
                            setAesKey(dataBean);
                        } else {
                            ToastUtils.showToast("Passport 签名出错！");
                        }
                        if (callback != null) {
                            // With both parameters and a key, the requester gets the key plus the
                            // parameters encrypted under it. Otherwise requestAesKey receives the
                            // current aesKey, which may be null.
                            if (param != null && aesKey != null) {
                                callback.requestAesKeyWithTag(aesKey, RequestHelper.encryptRequest(param, aesKey.getKey()));
                            } else {
                                callback.requestAesKey(aesKey);
                            }
                        }
                    }

                }));
    }

    /**
     * Returns true when the key cannot be used, clearing it first. As a side effect, it loads
     * aesKey from the encrypted cache when memory is empty. Any exception, such as malformed JSON,
     * also counts as expired.
     */
    public static boolean isAesKeyExpired() {
        try {
            if (aesKey == null) {
                if (TextUtils.isEmpty(encryptedKey)) {
                    encryptedKey = CacheManager.getInstance().getAsString("encrypt_aes_data");
                    if (TextUtils.isEmpty(encryptedKey)) {
                        clearAesKey();
                        return true;
                    }
                }
                //解密出aes钥匙
                byte[] decoded = Base64.decode(encryptedKey, Base64.DEFAULT);
                // Decrypts through JCC with the key named passport_public_key; a null result falls
                // through to the else branch.
                if (decoded != null) {
                    decoded = JCC.decryptByRsa("passport_public_key", 1, decoded);
                }
                if (decoded != null) {
                    String jsonStr = new String(decoded);
                    Result result = new Result<AesKeyBean>();
                    // The decrypted JSON is parsed into a Result the same way server replies are,
                    // and its data becomes aesKey.
                    ResponseParser.parseDataList(new JSONObject(jsonStr), result, AesKeyBean.class);
                    aesKey = (AesKeyBean) result.getData();
                    if (aesKey == null) {
                        clearAesKey();
                        return true;
                    }
                } else {
                    // Base64 or RSA decoding yielded null: the key is cleared and reported expired.
                    clearAesKey();
                    return true;
                }
            }
            // A bean with an empty key string is discarded. Otherwise the key expires once the
            // current time in seconds, minus IdentityCache's time errand, exceeds getExpire().
            // With now 5000, errand 200 and expire 4700, 4800 > 4700, so the key is cleared; with
            // expire 4800 it stays, because the test is strict.
            if (aesKey != null && TextUtils.isEmpty(aesKey.getKey())) {
                clearAesKey();
                return true;
            } else if (aesKey != null && (System.currentTimeMillis() / 1000 - IdentityCache.getInstance(MyApplication.getAppContext()).getTimeErrand()) > aesKey.getExpire()) {
                clearAesKey();
                return true;
            }
        } catch (Exception e) {
            clearAesKey();
            return true;
        }

        return false;
    }


    /**
     * Holds the context and the requester weakly. A run that finds the requester collected does
     * nothing, while a collected context stops only the network fetch.
     */
    private static class KeyFetchThread extends Thread {
        private WeakReference<Context> contextRef;
        private WeakReference<AesKeyRequester> callbackRef;
        /**
         * Parameters to encrypt with the key; null means the requester wants only the key itself.
         */
        Map<String, Object> params;

        public KeyFetchThread(Context context, Map<String, Object> params, AesKeyRequester callback) {
            contextRef = new WeakReference<>(context);
            this.callbackRef = new WeakReference<>(callback);
            this.params = params;
        }

        public Context getContext() {
            return contextRef.get();
        }

        public AesKeyRequester getCallback() {
            return callbackRef.get();
        }

        @Override
        public void run() {
            AesKeyRequester callback = getCallback();
            // isAesKeyExpired both checks and loads the key, so aesKey has been loaded by the time
            // this branch runs.
            if (!isAesKeyExpired()) {
                if (callback != null) {
                    if (params != null) {
                        callback.requestAesKeyWithTag(aesKey, RequestHelper.encryptRequest(params, aesKey.getKey()));
                    } else {
                        callback.requestAesKey(aesKey);
                    }
                }
            } else {
                Context context = getContext();
                if (context != null && callback != null) {

                    // An expired or missing key is fetched again, and fetchAesKey then calls the
                    // requester itself, encrypting params once the new key arrives.
                    fetchAesKey(context, params, callback);
                }
            }
        }

    }


}
