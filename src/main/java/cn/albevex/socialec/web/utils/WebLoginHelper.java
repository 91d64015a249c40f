/*
 * Manages web login for a WebView: it fetches a short-lived login code and a list of session
 * cookies from the server, keeps them in static fields, and writes the cookies into the WebView's
 * CookieManager before pages load. Both network calls go through PassportManager.runWithAesKey,
 * which supplies a key bean and tag, and then an encrypted post whose reply is decrypted into
 * CodeBean or CookiesResult. Every branch of requestLoginCode and syncLoginSession ends by calling
 * the caller's onComplete, so follow-up work runs whether the request succeeds, fails or is
 * skipped. The instance methods loginAndOpen and ensureLogin build on these: the first decides
 * whether cookies need a sync before loading a URL, and the second injects a script that passes
 * the code to the page. loginCode and cookieResult are static, so every helper instance shares
 * them.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.httpext.test.DnsManager;
import cn.albevex.jssdk.hostaction.HostUtil;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.Result;
import cn.albevex.socialec.http.passport.AesKeyBean;
import cn.albevex.socialec.http.passport.AesKeyRequester;
import cn.albevex.socialec.http.passport.CookiesResult;
import cn.albevex.socialec.http.passport.DecryptCallback;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.http.passport.ResponseSubscriber;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.PrefUtils;
import cn.albevex.socialec.web.bean.CodeBean;
import cn.albevex.socialec.web.bean.CookieBean;
import cn.albevex.socialec.web.bean.CookieResultBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import network.rxokhttp.utils.RxUtils;

/**
 * mmm公共url登录逻辑封装
 *
 */
public class WebLoginHelper {


    /**
     * Used for UserSession lookups and as the context of the cookie sync started by loginAndOpen.
     */
    private Context context;
    private WebView webView;
    private Object bridgeObject;
    /**
     * Last URL given to loginAndOpen; the async sync callback reads this field when it completes,
     * so a newer call changes which URL gets loaded.
     */
    private String pendingUrl;

    private LoginJsInterface jsInterface;
    /**
     * Once a script load succeeds this stays true, and injectLoginScript does nothing for the rest
     * of this helper's life.
     */
    private boolean loginScriptInjected = false;
    /**
     * Holds the last cookie list and the time stamp of the latest sync request, which is used to
     * drop stale responses.
     */
    public static CookieResultBean cookieResult = new CookieResultBean();
    /**
     * Last code from the server, carrying a local-minus-server clock offset; null when there is no
     * user, after reset, or once found expired.
     */
    public static CodeBean loginCode;

    /**
     * 构造方法
     *
     * @param context
     * @param webView
     */
    public WebLoginHelper(Context context, WebView webView, Object bridgeObject) {
        this.context = context;
        this.webView = webView;
        this.bridgeObject = bridgeObject;
        jsInterface = new LoginJsInterface();
        // The injected login script reports back through window.LoginUtils, so it needs this
        // registration under that exact name.
        this.webView.addJavascriptInterface(jsInterface, "LoginUtils");
    }


    /**
     * 获取Cookie，如果失败则返回""
     *
     * @param url
     * @param key
     * @return
     */
    public static String getCookieValue(String url, String key) {
        String result;
        // Example: with stored cookies "a=1; xkey=abc" and key "xkey", the string splits into
        // "a=1" and " xkey=abc", the trimmed name matches, and "abc" is returned; a name with no
        // "=" returns "".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            CookieManager cookieManager = CookieManager.getInstance();
            String dbUserCookie = cookieManager.getCookie(url);
            if (dbUserCookie != null) {
                String[] cookieParts = dbUserCookie.split(";");
                String[] parts = cookieParts;
                int count = cookieParts.length;
                for (int index = 0; index < count; ++index) {
                    String part = parts[index];
                    if (part != null) {
                        String[] pair = part.split("=");
                        if (pair != null && pair.length > 0) {
                            String name = pair[0];
                            if (name != null && key.equals(name.trim())) {
                                return pair.length > 1 ? pair[1] : "";
                            }
                        }
                    }
                }
            }
            return "";

        } else {
            result = "";
        }
        return result;
    }

    public static void clearCookies() {
        try {
            // Clearing also empties the in-memory list and the saved history, so a later
            // getCookies restores an empty list instead of old cookies.
            CookieSyncManager.createInstance(MyApplication.getAppContext());
            CookieManager.getInstance().removeAllCookie();
            cookieResult.setCookies(null);
            PrefUtils.getInstance().putString("set_cookies_histories", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 服务器获取令牌请求token
     */
    public static void requestLoginCode(final Context context, final TokenCallback callback, final Object bridgeObject) {
        //用户在线连接检测
        final UserSession userSession = UserSession.getInstance(context);
        // Without a uid and token the code is dropped, so getLoginCode returns null, yet the
        // callback still completes.
        if (TextUtils.isEmpty(userSession.getUid()) || TextUtils.isEmpty(userSession.getAppAuthToken())) {
            loginCode = null;
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        Map<String, Object> pars = new HashMap<>();
        pars.put("uid", userSession.getUid());
        pars.put("hash", userSession.getAppAuthToken());
        pars.put("operation", "getToken");

        PassportManager.runWithAesKey(context, pars, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean bean, String tag) {
                // When the AES key request yields no bean or tag, no request is sent and the
                // callback is called at once.
                if (bean != null && tag != null) {
                    final String getCodeUrl = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .postEncrypted(getCodeUrl, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, getCodeUrl, new DecryptCallback<CodeBean>(context, bean.getKey(), CodeBean.class) {

                                @Override
                                protected void showMessageOnUi(int status, String err_msg) {
                                    super.showMessageOnUi(status, err_msg);
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }

                                @Override
                                protected void onError(String msg, Result.ErrorMsg errorMsg) {
                                    super.onError(msg, errorMsg);
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }

                                @Override
                                protected void onSuccess(String msg, CodeBean bean) {
                                    loginCode = bean;
                                    if (loginCode != null) {
                                        // Offset in seconds between the local clock and the
                                        // server's: local 1000100 against server 1000000 gives
                                        // 100.
                                        loginCode.setTimeErrand((new Date().getTime() / 1000) - loginCode.getCurrent_time());
                                    }
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }
                            }));
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });

    }


    /**
     * 同步登录会话，获取cookies并写入WebView
     */
    public static void syncLoginSession(final Context context, final SyncCallback callback, final Object bridgeObject) {
        final UserSession userSession = UserSession.getInstance(context);

        if (TextUtils.isEmpty(userSession.getUid()) || TextUtils.isEmpty(userSession.getAppAuthToken())) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        Map<String, Object> pars = new HashMap<>();
        pars.put("operation", "syncLoginSession");
        pars.put("app_auth_token", userSession.getAppAuthToken());

        PassportManager.runWithAesKey(context, pars, new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean bean, String tag) {
                if (bean != null && tag != null) {
                    // The stamp marks this request as the latest; cookies are cleared before
                    // posting, so stale cookies are gone while it is in flight.
                    final long requestTime = PrefUtils.getElapsedMillis();
                    cookieResult.setCurrentTime(requestTime);
                    clearCookies();
                    String getCookieUrl = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                    ApiClient.getInstance().getApiService()
                            .postEncrypted(getCookieUrl, tag)
                            .compose(RxUtils.rxSchedulerObservable())
                            .subscribe(new ResponseSubscriber(context, getCookieUrl, new DecryptCallback<CookiesResult>(context, bean.getKey(), CookiesResult.class) {
                                @Override
                                protected void showMessageOnUi(int status, String err_msg) {
                                    super.showMessageOnUi(status, err_msg);
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }

                                @Override
                                public void onError(String msg, Result.ErrorMsg errorMsg) {
                                    super.onError(msg, errorMsg);
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }

                                @Override
                                public void onSuccess(String msg, CookiesResult bean) {
                                    if (bean != null) {
                                        long currentRequestTime = cookieResult.getCurrentTime();
                                        // A sync started later has replaced the stamp, so this
                                        // older reply is dropped while the callback still
                                        // completes.
                                        if (currentRequestTime != requestTime) {
                                            if (callback != null) {
                                                callback.onComplete();
                                            }
                                            return;
                                        }
                                        Gson mmmGson = new Gson();
                                        cookieResult.setCookies(bean.getCookie_list());
                                        syncCookiesToWebView(context, bean.getCookie_list());
                                        // Saved as JSON so loadCookieHistory can restore the list
                                        // after the static field is empty.
                                        PrefUtils.getInstance().putString("set_cookies_histories", mmmGson.toJson(bean.getCookie_list()));
                                    }
                                    if (callback != null) {
                                        callback.onComplete();
                                    }
                                }
                            }));
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }


    /**
     * 设置cookies
     *
     * @param context
     * @param cookies
     */
    public static void syncCookiesToWebView(Context context, List<CookieBean> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Each cookie is written as name=value under its domain; the expire field is not passed to
        // the CookieManager.
        Iterator iterator = cookies.iterator();
        while (iterator.hasNext()) {
            CookieBean cookie = (CookieBean) iterator.next();
            cookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
        }
    }

    public static void loadUrlWithHeaders(WebView web, Map<String, String> extrHeaders, String url) {
        if (web == null) {
            return;
        }
        Map<String, String> additionalHttpHeaders = extrHeaders;

        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<>();
        }

        try {
            URL jURL = new URL(url);
            // The URL and header map both go to DnsManager.replaceUrl, and the returned URL is the
            // one loaded; a malformed URL throws here and nothing loads.
            jURL = DnsManager.replaceUrl(jURL, (HashMap) additionalHttpHeaders);

            url = jURL.toString();
            // When the caller passes a map, this header is added to the caller's own map.
            additionalHttpHeaders.put("Mama-App", ApiUrls.userAgent);
            web.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取令牌
     *
     * @return
     */

    public static String getLoginCode() {
        return loginCode == null ? null : loginCode.getCode();
    }

    /**
     * 获取cookies
     *
     * @return
     */
    public static List<CookieBean> getCookies() {
        // Restores from preferences on first use and caches the result, so later calls skip the
        // JSON parse.
        List<CookieBean> cookies = cookieResult.getCookies();
        if (cookies == null) {
            cookies = loadCookieHistory();
            cookieResult.setCookies(cookies);
        }
        return cookies;
    }


    public static void resetLoginCode() {
        loginCode = null;
        WebLoginHelper.clearCookies();
    }

    /**
     * Compares getElapsedMillis with expires_in seconds times 1000; with expires_in 7200 the code
     * counts as expired once that value passes 7,200,000. An empty or expired code is also
     * dropped.
     */
    private static boolean isLoginCodeExpired() {//判断令牌是否过期
        if (loginCode != null) {
            if (TextUtils.isEmpty(loginCode.getCode())) {//令牌为空
                loginCode = null;
                return true;
            }
            long timeNow = PrefUtils.getElapsedMillis();
            long timeExpired = loginCode.getExpires_in();
            if (timeNow > timeExpired * 1000) {//令牌过期
                loginCode = null;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Only the first "xkey" cookie decides: it must parse, be unexpired, and still match the value
     * in the CookieManager. With no such cookie the answer is true.
     */
    private static boolean needsCookieRefresh() {//判断cookies是否过期
        List<CookieBean> cookies = getCookies();
        if (cookies == null || cookies.size() == 0) {
            return true;
        }

        for (CookieBean c : cookies) {
            if ("xkey".equals(c.getName())) {
                long expires = 0;
                try {
                    expires = Long.parseLong(c.getExpire());
                } catch (Exception e) {
                    clearCookies();
                    return true;
                }

                if (PrefUtils.getElapsedMillis() > expires * 1000) {
                    clearCookies();
                    return true;
                }

                // If the WebView's cookie store was emptied, this returns "" and forces a fresh
                // sync.
                String cookieValue = WebLoginHelper.getCookieValue(c.getDomain(), c.getName());
                if (!TextUtils.isEmpty(cookieValue) && cookieValue.equals(c.getValue())) {
                    return false;
                } else {
                    clearCookies();
                    return true;
                }
            }
        }
        return true;
    }


    /**
     * Returns an empty list when no history is saved or the JSON does not parse.
     */
    private static List<CookieBean> loadCookieHistory() {
        Gson mmmGson = new Gson();
        String historyJson = PrefUtils.getInstance().getString("set_cookies_histories");
        if (!TextUtils.isEmpty(historyJson)) {
            try {
                return mmmGson.fromJson(historyJson, new TypeToken<List<CookieBean>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return new ArrayList<>();
    }

    public void loginAndOpen(final String url) {
        if (!TextUtils.isEmpty(url)) {
            pendingUrl = url;
            // Logged-out users get the code and cookies cleared, and the page loads without any
            // sync.
            if (!isLoggedIn()) {//没有登录，清除登录信息后直接打开
                resetLoginCode();
                loadUrlWithHeaders(webView, null, pendingUrl);
            } else {
                // URLs that fail HostUtil.checkSatety load at once with no cookie work.
                if (!HostUtil.checkSatety(pendingUrl)) {//凡是非白名单发现，不登录直接打开
                    loadUrlWithHeaders(webView, null, pendingUrl);
                } else {//需要时同步会话，完成后打开
                    // Loading waits for the sync; since each path of syncLoginSession calls
                    // onComplete, the page loads even when the sync fails.
                    if (needsCookieRefresh()) {
                        syncLoginSession(context, new SyncCallback() {
                            @Override
                            public void onComplete() {
                                loadUrlWithHeaders(webView, null, pendingUrl);
                            }
                        }, bridgeObject);
                    } else {
                        // Cookies are still valid but are written again so the CookieManager holds
                        // them before the load.
                        WebLoginHelper.syncCookiesToWebView(context, WebLoginHelper.cookieResult.getCookies());
                        loadUrlWithHeaders(webView, null, pendingUrl);
                    }
                }
            }
        }
    }


    public void ensureLogin() {
        if (isLoginCodeExpired()) {//令牌过期
            // Injection runs after the fetch even if it failed; then getLoginCode is null and
            // injectLoginScript does nothing.
            requestLoginCode(context, new TokenCallback() {
                @Override
                public void onComplete() {
                    injectLoginScript();
                }
            }, null);
        } else {
            injectLoginScript();
        }
    }

    private void injectLoginScript() {
        if (loginScriptInjected) {
            return;
        }
        String currentUrl = webView.getUrl();
        // Checks the page currently shown, so this has effect only once the WebView has a URL that
        // passes the host check.
        if (TextUtils.isEmpty(currentUrl) || !HostUtil.checkSatety(currentUrl)) {//非白名单页面不注入令牌
            return;
        }
        String loginCode = WebLoginHelper.getLoginCode();
        if (!TextUtils.isEmpty(loginCode)) {//token不为空
            // If the page does not define loginForMmqCode, the call throws inside the try and the
            // NotDefined callback runs instead of the success one.
            final String loginCodeScript = "function(){" +
                    "try{" +
                    "loginForMmqCode('" + loginCode + "',1);" + //调用js方法
                    "window.LoginUtils.onLoginForMmqCodeSuccess();" +
                    "}catch(e){" +
                    "window.LoginUtils.onLoginForMmqCodeNotDefined();" +
                    "}" +
                    "}";
            try {
                WebUtil.load(webView, "(" + loginCodeScript + ")()");
                // The flag is set only when WebUtil.load returns normally, so a failed load can be
                // retried by a later call.
                loginScriptInjected = true;
            } catch (Exception e) {
                //no operation
            }
        }
    }

    /**
     * Checks only the uid; syncLoginSession also needs the auth token and finishes without a
     * request when it is missing.
     */
    public boolean isLoggedIn() {
        final UserSession userSession = UserSession.getInstance(context);
        return !TextUtils.isEmpty(userSession.getUid());
    }

    public interface TokenCallback {
        void onComplete();
    }


    public interface SyncCallback {
        void onComplete();
    }


}
