/*
 * Exposes a JavaScript bridge, registered on the given web view under the name in JS_OBJECT, so
 * page scripts can reach native features such as picture picking, recording, sharing, nav-bar
 * buttons, login and back handling. The constructor registers the bridge and builds the helper
 * objects, while addBottonView and addRightView build the button helpers later. Most bridge
 * methods post their work through mHandler and then call the shared BaseListener. Several methods
 * that open apps, open shopping pages or save images only act when HostUtil.checkSatety accepts
 * the page address last given to loadUrl. Call setBaseListener before addBottonView or
 * addRightView, because those two copy the listener only at creation time.
 */
package cn.albevex.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.hostaction.HostUtil;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.DataGsonUtil;
import cn.albevex.jssdk.util.ImageDownUtil;
import cn.albevex.jssdk.util.PictureUtil;
import cn.albevex.jssdk.util.RecorderUtil;
import cn.albevex.jssdk.util.SelectPictureUtil;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.jssdk.util.WebViewBottomButtonUtil;
import cn.albevex.jssdk.util.WebViewOpenNewWebUtil;
import cn.albevex.jssdk.util.WebViewRightButtonUtil;
import cn.albevex.jssdk.util.WebViewShareButtonUtil;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBaseInterface {

    public static final String TAG = "WebViewBaseInterface";
    /**
     * Scripts reach this object as window.android, which loadJsPopPreviousStep relies on in its
     * fallback call.
     */
    private static final String JS_OBJECT = "android";
    private Activity mActivity;
    private final Handler mHandler;
    private View mWebView;
    /**
     * Shared by every bridge method; while it is null, methods that check it do nothing.
     */
    BaseListener baseListener;
    private ImageView mBottomButton;

    WebViewBottomButtonUtil webViewBottomButtonUtil;
    WebViewRightButtonUtil webViewRightButtonUtil;
    SelectPictureUtil selectPictureUtil;
    PictureUtil pictureUtil;
    WebViewOpenNewWebUtil webViewOpenNewWebUtil;
    WebViewShareButtonUtil webViewShareButtonUtil;
    RecorderUtil recorderUtil;
    ImageDownUtil imageDownUtil;
    RxPermissions rxPermissions;
    // 当前页面地址: 打开应用、淘宝页面和保存图片只对白名单域名的页面开放
    private String loadUrl;

    /**
     * Registration and helper setup both happen here, so pictureUtil, webViewOpenNewWebUtil and
     * webViewShareButtonUtil exist before setBaseListener dereferences them.
     */
    public WebViewBaseInterface(Activity activity, Handler mainHandler, View mWebView, RxPermissions rxPermissions) {
        this.mActivity = activity;
        this.mHandler = mainHandler;
        this.mWebView = mWebView;
        this.rxPermissions = rxPermissions;
        add(mWebView);
        initJSUtil();
    }

    /**
     * Only the platform WebView and the com.tencent.smtt.sdk WebView are recognised; any other
     * View is left without a bridge.
     */
    private void add(View webView) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).addJavascriptInterface(this, JS_OBJECT);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {

            ((com.tencent.smtt.sdk.WebView) webView).addJavascriptInterface(this, JS_OBJECT);
        }

    }

    private void initJSUtil() {
        selectPictureUtil = new SelectPictureUtil(mActivity, mWebView, rxPermissions);
        pictureUtil = new PictureUtil(mActivity);
        webViewOpenNewWebUtil = new WebViewOpenNewWebUtil(mActivity);
        webViewShareButtonUtil = new WebViewShareButtonUtil();
        recorderUtil = new RecorderUtil(mActivity, rxPermissions);
        recorderUtil.add(mWebView);
        imageDownUtil = new ImageDownUtil(mActivity, mWebView);
    }

    /**
     * A new helper replaces any earlier one and receives baseListener as it is now, so a null
     * listener stays null in this helper.
     */
    public void addBottonView(ImageView bottom_button) {
        webViewBottomButtonUtil = new WebViewBottomButtonUtil(mActivity);
        webViewBottomButtonUtil.setBaseListener(baseListener);
        webViewBottomButtonUtil.add(mWebView, bottom_button);
    }

    /**
     * Like addBottonView, this captures the current baseListener once and does not follow later
     * setBaseListener calls.
     */
    public void addRightView(TextView rightText, TextView rightTV) {
        webViewRightButtonUtil = new WebViewRightButtonUtil(mActivity);
        webViewRightButtonUtil.add(mActivity, mWebView, rightText, rightTV);
        webViewRightButtonUtil.setBaseListener(baseListener);
    }

    /**
     * Request codes other than these two are ignored, so the caller can forward every activity
     * result here.
     */
    public void formSelectPhoto(int requestCode, Intent data) {
        // 6665: 相机，6666: 相册
        if (6665 == requestCode) {
            fromCamera(data);
        } else if (6666 == requestCode) {
            fromAlbum(data);
        }
    }

    /**
     * 处理相册选择结果
     */
    public void fromAlbum(Intent data) {
        selectPictureUtil.fromAlbum(data);
    }

    /**
     * 处理相机 选择结果
     */
    public void fromCamera(Intent data) {
        selectPictureUtil.fromCamera(data);
    }

    /**
     * Returns null until addBottonView has created the bottom button helper.
     */
    public ButtonInfor getShareButtonInfor() {
        if (webViewBottomButtonUtil != null) {
            return webViewBottomButtonUtil.getShareButtonInfor();
        }
        return null;
    }


    /**
     * 判断设备是否安装APP
     */
    @JavascriptInterface
    public void isInstalledApp(final String optionStr) {
        if (null != baseListener) {
            // Bridge methods run on a WebView background thread rather than the UI thread, so the
            // listener call is handed to the handler given as mainHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.isInstalledApp(mActivity, optionStr, mWebView);
                }
            });
        }
    }

    /**
     * 判断网络状态
     */
    @JavascriptInterface
    public void networkStatus(final String optionStr) {
        if (null != baseListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.networkStatus(mActivity, optionStr, mWebView);
                }
            });
        }
    }

    /**
     * 判断设备是否安装APP并打开这个APP
     */
    @JavascriptInterface
    public void openInstalledApp(final String optionStr) {
        // The whitelist check uses the address at call time; if loadUrl was never called, the
        // decision rests on how checkSatety treats null.
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openinstalledApp(mActivity, optionStr);
                }
            });
        }
    }

    /**
     * 打开阿里百川页面
     */
    @JavascriptInterface
    public void openAliUrlPage(final String alibcJson) {
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON is parsed inside the posted task, so any parse failure happens on
                    // the handler's thread rather than on the bridge thread.
                    baseListener.openAliUrlPage(DataGsonUtil.loadJsAliBCBean(alibcJson));
                }
            });
        }
    }

    /**
     * 打开阿里百川商户页面
     */
    @JavascriptInterface
    public void openAliShopPage(final String alibcJson) {
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliShopPage(DataGsonUtil.loadJsAliBCBean(alibcJson));
                }
            });
        }
    }

    /**
     * 打开阿里百川商品详情
     */
    @JavascriptInterface
    public void openAliDetailPage(final String alibcJson) {
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliDetailPage(DataGsonUtil.loadJsAliBCBean(alibcJson));
                }
            });
        }
    }

    /**
     * 打开阿里百川订单详情
     */
    @JavascriptInterface
    public void openAliOrderPage(final String alibcJson) {
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliOrderPage(DataGsonUtil.loadJsAliBCBean(alibcJson));
                }
            });
        }
    }

    /**
     * 打开阿里百川购物车
     */
    @JavascriptInterface
    public void openAliCartPage() {
        if (null != baseListener && HostUtil.checkSatety(loadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.openAliCartPage();
                }
            });
        }
    }

    /**
     * Forwarded straight to pictureUtil on the bridge thread with no listener or host check.
     */
    @JavascriptInterface
    public void onImageClick(int position) {
        pictureUtil.onImageClick(position);
    }

    @JavascriptInterface
    public void openNativeGallary(String callFuncName) {
        pictureUtil.openNativeGallary(callFuncName);
    }

    @JavascriptInterface
    public void setImageList(String s) {
        pictureUtil.setImageList(s);
    }

    @JavascriptInterface
    public void openNewWeb(String refresh) {
        webViewOpenNewWebUtil.openNewWeb(refresh);
    }

    /**
     * 打开图片浏览或者上传图片
     */
    @JavascriptInterface
    public void openPicturePlatform(String pareams) {
        selectPictureUtil.openPicturePlatform(pareams);
    }

    @JavascriptInterface
    public void webGoBackCallBack(final String pareams) {
        if (null != baseListener && !TextUtils.isEmpty(pareams)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the "data" member is kept; if it is missing, optString yields an
                        // empty string, Gson turns that into null, and the listener receives a
                        // null bean.
                        JSONObject jsonObject = new JSONObject(pareams);
                        String data = jsonObject.optString("data");
                        GoBackCallBackBean bean = new Gson().fromJson(data, GoBackCallBackBean.class);
                        baseListener.onGoBackCallBack(bean);
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the listener is not called.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     *  js 调用 native 返回键 监听 无法监听时回调
     */
    @JavascriptInterface
    public void webGoBackNotDefined(String param) {
        // Reached from the catch branch of the script built in loadJsPopPreviousStep, so the page
        // had no handler and native back handling should carry on, hence STATUS_CONTINUE.
        if (null != baseListener) {
            // The bean is built before posting so the runnable only delivers it; opt is the same
            // value that was embedded in the failed script.
            GoBackCallBackBean bean = new GoBackCallBackBean();
            bean.setStatus(STATUS_CONTINUE);
            bean.setOpt(param);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onGoBackCallBack(bean);
                }
            });
        }
    }



    /**
     * 右上角文本按钮
     */
    @JavascriptInterface
    public void navRightButtonInfo(String arams) {
        // Ignored until addRightView has run.
        if (webViewRightButtonUtil != null) webViewRightButtonUtil.navRightButtonInfo(arams);
    }

    @JavascriptInterface
    public void navRightButtonInfo1(String arams) {
        if (webViewRightButtonUtil != null) webViewRightButtonUtil.navRightButtonInfo1(arams);
    }

    @JavascriptInterface
    public void navBottomButtonInfo(String arams) {
        webViewBottomButtonUtil.navBottomButtonInfo(arams);
    }

    @JavascriptInterface
    public void saveImage(String url) {
        // Both the helper and the page's address must pass before the download starts.
        if (imageDownUtil != null && HostUtil.checkSatety(loadUrl)) imageDownUtil.saveImage(url);
    }

    /**
     * 打开原生分享
     */
    @JavascriptInterface
    public void openSharePlatform(String arams) {
        // Share requests go to the helper directly on the bridge thread, without posting through
        // mHandler.
        if (webViewShareButtonUtil != null) webViewShareButtonUtil.openSharePlatform(arams);
    }

    /**
     * 判断是否打开下拉刷新
     */
    @JavascriptInterface
    public void isOpenDragRefresh(final String result) {
        // An empty result skips the call entirely, so the listener never sees a refresh bean built
        // from nothing.
        if (!TextUtils.isEmpty(result) && null != baseListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IsRefresWebBean bean = DataGsonUtil.loadJsRefresh(result);
                    baseListener.isOpenDragRefresh(bean);
                }
            });
        }
    }

    /**
     * 震动
     */
    @JavascriptInterface
    public void vibrate() {
        if (null != baseListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.vibrate(mActivity);
                }
            });
        }
    }

    /**
     * 打开登录界面
     */
    @JavascriptInterface
    public void openMamaLogin(String loginJson) {
        // Runs on the bridge thread without posting, so the listener's openMamaLogin is called off
        // the handler's thread.
        Gson gson = new Gson();
        WebLoginMethodBean loginBean = null;
        try {
            loginBean = gson.fromJson(loginJson, WebLoginMethodBean.class);
        }catch (Exception e) {
            return;
        }
        if (baseListener != null) {
            baseListener.openMamaLogin(loginBean);
        }
    }

    /**
     * 打开 拍照上传视频页面
     */
    @JavascriptInterface
    public void openRecorderPlatform(String params) {
        recorderUtil.openRecorderPlatform(params);
    }

    /**
     * 登录回调js方法
     */
    @JavascriptInterface
    public void userMamaLoginCallBack(String cbName) {
        // Only logs the callback name; nothing else happens here.
        Log.e(TAG, "userMamaLoginCallBack" + cbName);
    }
    /**
     * Status values for GoBackCallBackBean; webGoBackNotDefined sends STATUS_CONTINUE when the
     * page defines no back handler.
     */
    public static final String STATUS_STOP="1";
    public static final String STATUS_CONTINUE="0";

    // js 未定义 Mama.popPreviousStep 时回调 webGoBackNotDefined
    public static void loadJsPopPreviousStep(View mWebView, String opt) {
        if (mWebView != null) {
            // Both data and opt are placed in the script as raw text inside single quotes.
            String data = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"opt\":\"" + opt + "\",\"callback\":\"webGoBackCallBack\"}}";
            String js = "function(){try{Mama.popPreviousStep('" + data + "')}catch(e){window.android.webGoBackNotDefined('" + opt + "');}}";
            WebUtil.load(mWebView, "javascript:(" + js + ")()");
        }
    }

    /**
     * Opt values used as the opt argument of loadJsPopPreviousStep and passed back unchanged in
     * the callback bean.
     */
    public static final String OPT_PREV_CLOSE="2";
    public static final String OPT_PREV_GOBACK="1";

    /**
     * Call this whenever the page address changes, because every whitelist-gated method reads the
     * stored value.
     */
    public void loadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    /**
     * Updates the helpers built in the constructor, but not the bottom or right button helpers,
     * which keep the listener they were given.
     */
    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
        pictureUtil.setListener(baseListener);
        webViewOpenNewWebUtil.setListener(baseListener);
        webViewShareButtonUtil.setBaseListener(baseListener);
    }

    @JavascriptInterface
    public void webViewGoBack() {
        if (null != baseListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onWebGoBackClick();
                }
            });
        }
    }

    @JavascriptInterface
    public void webViewFinish() {
        if (null != baseListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseListener.onWebFinishClick();
                }
            });
        }
    }

    /**
     * Sends recorderUtil a fixed command through the same entry point that pages use: status "99"
     * with receiveJS set to window.manulStopAppRecord.
     */
    public void onDestory() {
        if (recorderUtil != null) recorderUtil.openRecorderPlatform("{\"status\":\"99\",\"receiveJS\":\"window.manulStopAppRecord\",\"code\":0}");

    }
}
