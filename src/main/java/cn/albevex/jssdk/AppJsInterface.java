/*
 * Exposes itself to page JavaScript under the name "MMAPP", on either an android.webkit.WebView or
 * a com.tencent.smtt.sdk.WebView. Pages call invocation with a function name, a module, the name
 * of a JavaScript callback and a JSON parameter. The call is checked against the current page URL,
 * dispatched by function name in handlerResult, and then reported to an optional
 * InvocationCallBack. Results go back to the page as "javascript:callback(json)" loads, made here
 * or by the utility classes. Subclasses supply uid, deviceId and channel, and override the empty
 * hooks for sync state, reminders and activity results.
 */
package cn.albevex.jssdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.DeviceModeBean;
import cn.albevex.jssdk.bean.OpenNativeShareBean;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.bean.ShowNativePopBean;
import cn.albevex.jssdk.bean.SyncStateBean;
import cn.albevex.jssdk.bean.WxMiniBean;
import cn.albevex.jssdk.hostaction.HostUtil;
import cn.albevex.jssdk.preferences.Preferences;
import cn.albevex.jssdk.util.ApplicationUtil;
import cn.albevex.jssdk.util.PermissionUtil;
import cn.albevex.jssdk.util.RemindUtil;
import cn.albevex.jssdk.util.SyncStateUtil;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.jssdk.util.WxMiniUtil;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * @Desc js与app之间的桥, 移动端调用的地方
 */
public class AppJsInterface {
    public static final String TAG = "AppJsInterface";
    protected View mWebView;
    protected Context mContext;
    protected Handler mHandler;
    protected String loadUrl;

    /**
     * Empty until the constructor sets "MMAPP", which is the global object name pages use to call
     * in.
     */
    protected String mJsClassName = "";

    /**
     * Rebuilt on every fetchDeviceID call, so it reflects uid, deviceId and channel as they are at
     * that moment.
     */
    protected DeviceModeBean deviceModeBean;
    /**
     * uid, deviceId and channel are expected to be filled by subclasses, for example in
     * initFetchDeviceID, before the device info is built.
     */
    protected String uid = "";
    protected String deviceId = "";
    protected String channel = "";

    ShareCallBack shareCallBack;

    public AppJsInterface(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        mJsClassName = "MMAPP";
    }

    /**
     * Only the two WebView types register the bridge; any other view is still stored as the target
     * for callbacks, but pages inside it cannot reach invocation.
     */
    public void appendTo(View webView) {
        this.mWebView = webView;
        if (mWebView instanceof android.webkit.WebView) {
            ((WebView) mWebView).addJavascriptInterface(this, mJsClassName);
        } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) mWebView).addJavascriptInterface(this, mJsClassName);
        }
    }

    public void addShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    /**
     * js 调用 app 的入口
     * functionName 入口函数名字
     * module 调用模块
     * callback 回调方法，用于给js 回调
     * param json 格式参数
     */
    @JavascriptInterface
    public void invocation(final String functionName, final String module, final String callback, final String param) {
        try {
            // The check uses loadUrl, which stays null until loadUrl(String) is called, so the
            // page URL should be recorded before the page starts calling in.
            if (HostUtil.checkSatety(functionName, loadUrl)) {
                handlerResult(module, functionName, param, callback);
                // Runs only after handlerResult returns normally; if parsing or dispatch throws,
                // the catch below skips this listener.
                if (invocationCallBack != null) {
                    invocationCallBack.invocation(module, functionName, param, callback);
                }
            } else {
                Log.i("jssdk", "illegal funtion");
            }
        } catch (Exception e) {
            // Exceptions stop here, so the page gets no callback for a call that failed.
            e.printStackTrace();
        }
    }

    protected void handlerResult(String module, String functionName, String param, String callback) throws JSONException {
        switch (functionName) {
            case "fetchDeviceID": //  取得deviceId
                setFetchDeviceID();
                if (deviceModeBean != null) {
                    String json = new Gson().toJson(deviceModeBean);
                    // JavaScriptInterface methods arrive on a background thread, and WebView loads
                    // must run on the main thread, so the reply is posted there.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // With callback "onDevice", the page runs
                            // onDevice({"code":0,"data":{...}}).
                            WebUtil.load(mWebView, "javascript:" + callback + "(" + json + ")");
                        }
                    });
                }
                break;
            case "pageViewReady": //  页面打开完成
                break;
            case "setReminding":
                // A null or empty param gives a null bean, and the field access below then throws
                // into invocation's catch.
                RemindingBean remindBean = new Gson().fromJson(param, RemindingBean.class);
                if (PermissionUtil.isNotificationEnabled(mContext)) {
                    // The switch state is saved under a per-id key; for id 7 the key is
                    // "remindId_7".
                    Preferences.getInstance(mContext).setIntValue("remindId_" + remindBean.id, remindBean.switchState);
                    RemindUtil.getRemindind(remindBean.id, remindBean.switchState, callback, mWebView);
                    setReminding(remindBean);
                } else {
                    // With notifications disabled, nothing is saved; the page is told switch state
                    // 0 together with the extra value -2.
                    RemindUtil.getRemindind(remindBean.id, 0, callback, -2, mWebView);
                }
                break;
            case "openNotification":
                RemindUtil.openNotification(mContext, callback, mWebView);
                break;
            case "getReminding":
                RemindUtil.getRemindind(mContext, param, callback, mWebView);
                break;
            case "syncState":
                SyncStateBean bean = new Gson().fromJson(param, SyncStateBean.class);
                if (bean != null) {
                    getSyncState(bean);
                    SyncStateUtil.callData(mWebView, callback);
                }
                break;
            case "raiseNativeShare":
                // Share requests need a registered ShareCallBack and a non-empty param; otherwise
                // they are dropped without replying to the page.
                if (shareCallBack != null && !TextUtils.isEmpty(param)) {
                    OpenNativeShareBean openNativeShareBean = new Gson().fromJson(param, OpenNativeShareBean.class);
                    shareCallBack.openNativeShareCallback(openNativeShareBean);
                }
                break;
            case "showNativePop":
                if (shareCallBack != null && !TextUtils.isEmpty(param)) {
                    ShowNativePopBean showNativePopBean = new Gson().fromJson(param, ShowNativePopBean.class);
                    shareCallBack.showNativePopCallback(showNativePopBean);
                }
                break;
            case "launchWxMini":
                WxMiniBean wxMiniBean = new Gson().fromJson(param, WxMiniBean.class);
                WxMiniUtil.OpenWxMini(mContext, wxMiniBean);
                // Reports 0 to the page right after the launch call, without waiting for any
                // outcome from OpenWxMini.
                WxMiniUtil.onWxMiniResult(0, callback, mWebView);
                break;
            // The audio functions, like pageViewReady, are accepted but do nothing, which keeps
            // them out of the default error reply.
            case "audioPlay":
                break;
            case "audioResume":
                break;
            case "audioPause":
                break;
            case "audioStop":
                break;
            case "audioPlayNext":
                break;
            case "audioPlayPre":
                break;
            case "audioSeekProgress":
                break;
            case "showAudioPlayerEntry":
                break;
            default:
                // Any function name not listed above gets a reply with code 2 to its callback.
                SyncStateUtil.callData(mWebView, 2, callback);
                break;
        }
    }

    /**
     * Hook for subclasses; it receives the parsed bean before SyncStateUtil replies to the page.
     */
    protected void getSyncState(SyncStateBean syncStateBean) {
    }

    public interface ShareCallBack {
        /**
         * 打开原生分享
         */
        void openNativeShareCallback(OpenNativeShareBean shareBean);

        /**
         *  弹出分享控件
         */
        void showNativePopCallback(ShowNativePopBean shareBean);
    }

    /**
     * Optional listener told about each call that passed the URL check and was handled without an
     * exception.
     */
    InvocationCallBack invocationCallBack;

    public interface InvocationCallBack {
        void invocation(String module, String functionName, String param, String callback);
    }

    public void addInvocationCallBack(InvocationCallBack callBack) {
        this.invocationCallBack = callBack;
    }

    /**
     * Called first in setFetchDeviceID, so a subclass can set uid, deviceId and channel just
     * before they are read.
     */
    protected void initFetchDeviceID() {

    }

    private void setFetchDeviceID() {
        initFetchDeviceID();
        deviceModeBean = new DeviceModeBean();
        DeviceModeBean.DeviceInfo info = new DeviceModeBean.DeviceInfo();
        // A null or empty uid is reported as "0", so the page always receives a uid string.
        if (!TextUtils.isEmpty(uid)) {
            info.uid = uid;
        } else {
            info.uid = "0";
        }
        info.deviceID = deviceId;
        info.imei = ApplicationUtil.getInstance(mContext).getIMEI();
        info.channel = channel;
        deviceModeBean.code = 0;
        deviceModeBean.data = info;
    }

    protected void setReminding(RemindingBean remind) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void loadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }
}
