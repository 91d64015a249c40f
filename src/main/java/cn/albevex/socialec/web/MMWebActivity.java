/*
 * Hosts an X5 WebView page inside a screen with a title bar, pull-to-refresh and optional native
 * buttons, and bridges the page's JavaScript to native features. Startup runs in this order: view
 * lookup, refresh setup, intent parsing, web settings, JS bridge registration, the pay-result
 * receiver and click listeners; then the start URL loads. Page events come back through
 * MMWebViewClient (URL routing, button reset, share script) and through JsListener (login, trade
 * pages, navigation). Native results such as payments, login, share status and user status are
 * pushed to the page by loading javascript: URLs. A main-thread MessageHandler drives the progress
 * and loading dialogs, and titleHistory mirrors the back-forward list so the title follows
 * goBackOrClose.
 */
package cn.albevex.socialec.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNativeShareBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.ShowNativePopBean;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.SyncStateUtil;
import cn.albevex.socialec.R;
import cn.albevex.socialec.base.activity.SwipeActivity;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.pay.PayDispatcher;
import cn.albevex.socialec.share.bean.Share;
import cn.albevex.socialec.share.event.ShareStatusEvent;
import cn.albevex.socialec.share.view.ShareRecycleViewPopupWindow;
import cn.albevex.socialec.user.event.UserStatusEvent;
import cn.albevex.socialec.util.AliTradeHelper;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.refresh.SmartRefreshHeader;
import cn.albevex.socialec.web.bean.EmptyBean;
import cn.albevex.socialec.web.button.WebButtonHelper;
import cn.albevex.socialec.web.button.WebShareHelper;
import cn.albevex.socialec.web.event.WebCloseEvent;
import cn.albevex.socialec.web.utils.CloseJsInterface;
import cn.albevex.socialec.web.utils.EchatJsInterface;
import cn.albevex.socialec.web.utils.MamaJsInterface;
import cn.albevex.socialec.web.utils.ShareJsInterface;
import cn.albevex.socialec.web.utils.WebLoginHelper;
import cn.albevex.socialec.web.utils.WebTabInterface;
import cn.albevex.socialec.web.utils.WebWhiteListManager;
import cn.albevex.socialec.web.view.MMX5WebView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import util.LogUtil;

/**
 * APP内嵌webview页面
 */
public class MMWebActivity extends SwipeActivity {
    /**
     * Pull-to-refresh wrapper around the page. Pulling reloads the WebView. Whether pulling is
     * allowed is switched by the isOpenDragRefresh URL parameter or by the page through
     * JsListener.
     */
    public SmartRefreshLayout refreshLayout;

    // 访问网页的http/https链接
    protected String initialUrl = "";
    /**
     * Address of the last finished page, set in onPageFinished and starting as the intent URL.
     * handleMmForce reads its mmforce parameter when going back.
     */
    protected String currentUrl = "";
    protected String pendingUrl = "";

    public RelativeLayout topLayout;//顶部布局，视频播放全屏时要隐藏
    protected TextView closeButton;//关闭按钮
    protected TextView backButton;//返回按钮
    protected TextView titleView;//标题栏
    public MMX5WebView webView;//负责加载网页的webview
    /**
     * Holds the view the page hands over for fullscreen video; exitCustomView empties it again.
     */
    private FrameLayout videoContainer;
    /**
     * Set when handleMmForce reloads the start URL. While it is true, every history update wipes
     * the back stack, so the reloaded page ends up as the only entry. onPageFinished resets it.
     */
    private boolean needClearHistory = false;
    private boolean payPending = false;//支付跳转中标识
    private TextView rightButton1;
    private TextView rightButton2;
    private TextView shareButton;
    private ImageView bottomButton;
    private RadioGroup tabGroup;
    private WebSettings webSettings;//通过webView得到一个设置类，负责设置各种属性动作的工具 ,这个对象可以设置webview的常用属性以及等信息

    /**
     * Replaced by the standar_ua_flag intent extra. Only the value "1" swaps in the standard user
     * agent. A missing extra leaves null, which the equals check in initWebSettings tolerates.
     */
    private String standardUaFlag = "-1";
    /**
     * Becomes 1 once any page has finished loading. From then on the back key is handed to the
     * page through popPreviousStep instead of the default handling.
     */
    public int pageLoadState;
    /**
     * Set when a successful non-alipay payment broadcast arrives. The next goBackOrClose consumes
     * it and jumps two entries back instead of one.
     */
    private boolean wechatPaid = false;
    /**
     * Non-null only while a fullscreen custom view is shown. onKeyDown uses it to decide whether
     * back should leave fullscreen.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Titles indexed by back-forward position. syncTitle keeps it in step and goBackOrClose trims
     * it, so the title bar can be restored after going back.
     */
    private LinkedList<String> titleHistory = new LinkedList<>();

    /**
     * Loading animation shown and hidden by handler messages 100 and 101.
     */
    LoadingDialog loadingView;
    /**
     * Main JS bridge. It receives the handler, the page and the native buttons, and it is told
     * about each finished URL and each activity result.
     */
    public WebViewBaseInterface jsInterface;
    /**
     * Share bridge that loads the share script into each finished page and drives the share
     * button.
     */
    public ShareJsInterface pageHelper;
    private PayResultReceiver payReceiver;
    /**
     * Guards onDestroy so the pay receiver is unregistered once, and only after
     * registerPayReceiver has run.
     */
    private boolean receiverRegistered;

    private PayDispatcher payHelper; //负责支付跳转的工具对象
    /**
     * Stored by sendShareResult for the custom share type the user picked.
     */
    private ShareRecycleViewPopupWindow.ShareCallback shareCallback;
    public View shareBottomLayout;
    /**
     * Main-thread handler used by the bridges and by scheduleProgress. onDestroy drops all of its
     * pending messages and posted runnables.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * Static, so every instance of this screen shares one progress dialog. onDestroy releases it
     * only when this activity owns it.
     */
    private static  ProgressDialog progressDialog;
    /**
     * Mama bridge. It must exist before initShareCallback attaches the native pop and share
     * callbacks.
     */
    private MamaJsInterface shareBridge;
    /**
     * Dismissed by handler message 9.
     */
    private AlertDialog confirmDialog;

    /**
     * 通过反射暂停webview
     */
    private void pauseWebView() {
        try {
            // Looks up the public onPause method by name at runtime and calls it. Any lookup or
            // invocation failure is only printed, so pausing does not throw to the caller.
            webView.getClass().getMethod("onPause").invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否强刷
     *
     * @return
     */
    private boolean handleMmForce() {
        // Returns true only when it has itself reloaded the start URL, which tells goBackOrClose
        // to skip goBack. It reads the mmforce parameter from the current page first, then from
        // the start URL or the previous history entry. Any parsing failure returns false.
        try {
            String forceFlag = Uri.parse(currentUrl).getQueryParameter("mmforce");
            if (forceFlag != null && webView != null) {
                // mmforce=refresh on the current page changes nothing here. mmforce=back reloads
                // the start URL and arms needClearHistory, so the reload becomes the only history
                // entry.
                switch (forceFlag) {
                    case "refresh":
                        break;
                    case "back":
                        if (!TextUtils.isEmpty(webView.startUrl)) {
                            needClearHistory = true;
                            webView.loadUrl(webView.startUrl);
                            return true;
                        }
                        break;
                }
            }
            if (webView != null) {
                // Index 1 means the previous entry is the first page, so the start URL's own
                // mmforce=refresh reloads it instead of going back. Example: with history
                // [start?mmforce=refresh, detail] at index 1, the start page reloads and the
                // method returns true.
                if (webView.copyBackForwardList().getCurrentIndex() == 1) {
                    if (!TextUtils.isEmpty(webView.startUrl)) {
                        forceFlag = Uri.parse(webView.startUrl).getQueryParameter("mmforce");
                        if (!TextUtils.isEmpty(forceFlag) && "refresh".equals(forceFlag)) {
                            needClearHistory = true;
                            webView.loadUrl(webView.startUrl);
                            return true;
                        }
                    }
                } else {
                    // Otherwise the entry just before the current one is inspected.
                    // mmforce=refresh there switches the cache mode to LOAD_NO_CACHE before the
                    // coming goBack. The method still returns false on this path, so the caller
                    // goes back.
                    WebHistoryItem _currentItem = webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex() - 1);
                    if (_currentItem != null) {
                        // This local shadows the currentUrl field, which stays unchanged here.
                        String currentUrl = _currentItem.getUrl();
                        if (!TextUtils.isEmpty(currentUrl)) {

                            forceFlag = Uri.parse(currentUrl).getQueryParameter("mmforce");

                            if (forceFlag != null) {
                                switch (forceFlag) {
                                    case "refresh":
                                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                        break;
                                    case "back":
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides both right buttons and the bottom button. Each is null-checked, so the call is
     * harmless before findViews has run.
     */
    private void hideTopButtons() {
        if (rightButton1 != null) {
            rightButton1.setVisibility(View.GONE);
        }
        if (rightButton2 != null) {
            rightButton2.setVisibility(View.GONE);
        }
        if (bottomButton != null) {
            bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * 退出前需要执行操作
     * 1、停止webview加载，清除历史、表单和缓存，销毁webview
     * 2、销毁js接口中的缓存信息
     * 3、最后执行退出动作
     */
    protected void closeWebView() {
        if (webView != null) {
            pauseWebView();//设置webview状态为暂停
            try {
                webView.stopLoading();// 页面停止加载
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                webView.removeAllViews();
                webView.clearView();
                webView.destroy();// 销毁界面相关资源
                // The JS bridge is released only after destroy succeeded; an exception earlier in
                // the block skips it.
                if (jsInterface != null) {
                    jsInterface.onDestory();//销毁js中的缓存信息
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Leaves through onBackPressed, which also strips the decor view. This runs even when
        // webView is null or teardown threw.
        onBackPressed();
    }

    /**
     * 隐藏title左侧返回按钮
     */
    protected void hideBackButton() {
        // Called at the end of initComponents, so the back button starts hidden. Nothing in this
        // class shows it again.
        backButton.setVisibility(View.GONE);
    }

    /**
     * 通知js支付结果
     */
    protected void callPayResult(String payType, String code) {
        // Builds a call to a function on the page's Mama object named after the pay type. Example:
        // payType "alipay" with code "0" loads javascript:Mama.alipay({"code":"0"}). The codes
        // used here are "0" for success and "1" for failure.
        String callBack = "Mama." + payType + "({\"code\":\"" + code + "\"})";
        LogUtil.log("payResult", "push:" + callBack);
        webView.loadUrl("javascript:" + callBack);
    }

    /**
     * 启动webview
     *
     * @param callerActivity
     * @param title
     * @param url
     */
    public static void launch(Activity callerActivity, String title, String url) {
        // Uses request code 0, so the caller's onActivityResult still fires on return.
        launchForResult(callerActivity, title, url, 0);
    }

    public static void launchForResult(Activity callerActivity, String title, String url, int requestCode) {
        // Null or empty URLs start nothing and give no feedback. The title and urlpath extras are
        // what handleIntent reads back.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(callerActivity, MMWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("urlpath", url);
            callerActivity.startActivityForResult(intent, requestCode);
        }
    }

    private void applyDragRefresh(String url) {
        if (!TextUtils.isEmpty(url) && isValidUrl(url)) {
            Uri uri = Uri.parse(url);

            String isOpenDragRefreshStr;

            if (uri != null) {
                isOpenDragRefreshStr = uri.getQueryParameter("isOpenDragRefresh");

                if ("0".equals((isOpenDragRefreshStr))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setEnableRefresh(false);
                        }
                    });
                } else if ("1".equals(isOpenDragRefreshStr)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setEnableRefresh(true);
                        }
                    });
                }
            }
        }
    }

    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        final String pattern = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
        return url.trim().matches(pattern);
    }

    /**
     * 当前页面历史记录信息处理
     *
     * @param title
     */
    private void syncTitle(String title) {
        // Uses the passed title only for a null check. It takes the title stored in the current
        // history entry and records it at that entry's index. Example: at index 2 with two stored
        // titles the new title is appended; with three stored titles it replaces slot 2. Failures,
        // such as an empty history, are only printed.
        try {
            if (title != null) {
                // 首先得到WebBackForwardList与WebHistoryItem，之后通过二者得到title
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();// 得到当前页面的历史记录
                WebHistoryItem mCurrentItem = mWebBackForwardList.getCurrentItem();// 得到当前正在加载的页面历史。
                int currentIndexInHistory = mWebBackForwardList.getCurrentIndex();
                String realTitle = mCurrentItem.getTitle();
                if (titleHistory.size() > currentIndexInHistory) {
                    titleHistory.set(currentIndexInHistory, realTitle);
                } else {
                    titleHistory.add(realTitle);
                }
                titleView.setText(realTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches codes from the bridges and from this activity. 0 closes the page, 9 dismisses
     * confirmDialog, 11 shows progress at arg1 percent, 12 advances it by 10 each second, and 13
     * hides it. 100 and 101 show or hide the loading dialog. Code 10 is accepted but does nothing.
     * The activity is read through a weak reference on each message.
     */
    private class MessageHandler extends Handler {
        WeakReference<MMWebActivity> activityRef;

        MessageHandler(MMWebActivity webViewActivity) {
            activityRef = new WeakReference<>(webViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MMWebActivity activity = activityRef.get();
            if (msg.what == 0) {
                activity.closeWebView();
            } else if (msg.what == 9) {
                if (activity.confirmDialog != null) {
                    activity.confirmDialog.dismiss();
                }
            } else if (msg.what == 10) {
            } else if (msg.what == 11) {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                    // Sets the bar directly to arg1, which showNativePopCallback computes as
                    // progress times 100, so a progress of 0.35 arrives as 35.
                    progressDialog.setProgress(msg.arg1);
                } else {
                    // On first use, builds a horizontal 0 to 100 dialog against this activity and
                    // keeps it in the static field for later messages.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);

                    if (!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                    progressDialog.setProgress(msg.arg1);
                }
            } else if (msg.what == 12) {
                if (progressDialog != null) {
                    // Ticking loop: each message adds 10 and schedules the next one a second
                    // later, and the first tick that finds exactly 100 dismisses the dialog.
                    // Starting from 40, the bar reads 50, 60, and so on up to 100 over six ticks,
                    // then closes on the seventh.
                    if (progressDialog.getProgress() == 100) {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } else {
                        if (!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        progressDialog.incrementProgressBy(10);
                        scheduleProgress();
                    }
                } else {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);

                    if (!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                    progressDialog.incrementProgressBy(10);
                    scheduleProgress();
                }
            } else if (msg.what == 13) {
                // Dismisses without clearing the field, so a later 11 or 12 reuses the same
                // dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            // The loading codes are checked separately from the chain above.
            switch (msg.what) {
                case 100:// 显示加载动画
                    LoadingDialog.showDialog(loadingView);
                    break;
                case 101:// 关闭加载动画
                    LoadingDialog.dismissDialog(loadingView);
                    break;
            }
        }
    }

    /**
     * Posts one delayed message 12 to drive the ticking loop. removeCallbacksAndMessages in
     * onDestroy drops the pending runnable and so ends the loop.
     */
    public void scheduleProgress() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        }, 1000);
    }

    /**
     * Reacts to pay broadcasts by their extras rather than by action. A "success" extra first
     * loads any pending PayConfig.callbackUrl and clears it, then reports code 0. A "fail" extra
     * reports code 1, but only for the wechatPay or alipay types.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.hasExtra("success")) {
                String type = data.getStringExtra("success");
                // 支付回调地址，加载后清空
                if (!TextUtils.isEmpty(PayConfig.callbackUrl)) {
                    webView.loadUrl(PayConfig.callbackUrl);
                    PayConfig.callbackUrl = "";
                }

                // Any success type other than alipay is reported as wechatPay and sets wechatPaid,
                // which makes the next goBackOrClose step back two entries.
                if (type.equals("alipay")) {
                    callPayResult("alipay", "0");
                } else {
                    wechatPaid = true;
                    callPayResult("wechatPay", "0");
                }

            } else if (data.hasExtra("fail")) {
                String type = data.getStringExtra("fail");
                if ("wechatPay".equals(type)) {
                    callPayResult("wechatPay", "1");

                } else if ("alipay".equals(type)) {
                    callPayResult("alipay", "1");
                }
            }
        }

    }

    /**
     * Reverses showCustomView on the UI thread. The player is told it was hidden, portrait
     * orientation and non-fullscreen window flags come back, the video container is emptied, and
     * the page and title bar are shown again. Clearing customViewCallback at the end makes a
     * second call a no-op.
     */
    private void exitCustomView() {
        if (customViewCallback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customViewCallback.onCustomViewHidden();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    videoContainer.removeAllViews();
                    webView.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                    customViewCallback = null;
                }
            });
        }
    }

    /**
     * Ignores the request unless both a view and a callback are given. Otherwise it stores the
     * callback, which marks fullscreen mode for onKeyDown, and swaps the page for the video view
     * in landscape fullscreen.
     */
    private void showCustomView(final View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (callback == null) {
            return;
        }
        if (view == null) {
            return;
        }
        customViewCallback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                videoContainer.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Order matters here. Views must exist before anything touches them. handleIntent sets the
     * start URL and UA flag that initWebSettings and onCreate use. The bridges need the configured
     * WebView and buttons. onDestroy undoes the EventBus registration made here.
     */
    private void initComponents() {
        EventBus.getDefault().register(this);
        findViews();
        initRefresh();
        handleIntent();
        initWebSettings();
        initBridges();
        registerPayReceiver();
        bindClickListeners();
        hideBackButton();


    }

    /**
     * Pulling reloads the page; onPageFinished and onResume end the spinner.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        //默认先不开放
        refreshLayout.setEnableLoadMore(false);
    }

    // 支付结果广播监听
    private void registerPayReceiver() {
        // Registered with PayConfig.RESULT_PERMISSION, so only broadcasters holding that
        // permission reach the receiver. receiverRegistered lets onDestroy unregister exactly
        // once.
        payReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.socialec.wxpay");
        filter.addAction("cn.albevex.socialec.alipay");
        filter.addAction("action_reset_music_list");
        registerReceiver(payReceiver, filter, PayConfig.RESULT_PERMISSION, null);
        receiverRegistered = true;
    }

    /**
     * Requires shareBridge to exist, which is why initBridges calls it last.
     */
    private void initShareCallback() {
        pageHelper = new ShareJsInterface(this, shareBottomLayout, "3");
        pageHelper.registerInterface(webView);//注册js回调
        shareBridge.addShareCallBack(new AppJsInterface.ShareCallBack() {
            @Override
            public void openNativeShareCallback(OpenNativeShareBean openNativeShareBean) {
                LogUtil.log(openNativeShareBean.toString());
            }

            @Override
            public void showNativePopCallback(ShowNativePopBean showNativePopBean) {
                if (showNativePopBean != null) {
                    // Pop types map to handler codes: 6 sends 10, 5 sends 11 with the progress,
                    // and 4 starts the 10-per-second ticking with 12. Types 1 to 3 show the
                    // optional text as a toast, then hide the progress dialog with 13. Other types
                    // are ignored.
                    switch (showNativePopBean.type) {
                        case 6:
                            handler.sendEmptyMessage(10);
                            break;
                        case 5:
                            Message msg = new Message();
                            msg.what = 11;
                            msg.arg1 = (int) (showNativePopBean.progress * 100f);
                            handler.sendMessage(msg);
                            break;
                        case 4:
                            handler.sendEmptyMessage(12);
                            break;
                        case 3:
                        case 2:
                        case 1:
                            if (!TextUtils.isEmpty(showNativePopBean.text)) {
                                ToastUtils.showContextToast(MMWebActivity.this, showNativePopBean.text);
                            }

                            handler.sendEmptyMessage(13);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clears stale form data and cache each time the screen is built, then uses the default cache
     * mode. The user agent is replaced only when the intent flag equals "1".
     */
    private void initWebSettings() {
        //webview数据初始化(包括缓存，表单，滚动条和聚焦样式等)
        webView.clearFormData();
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存
        if ("1".equals(standardUaFlag)) {
            webSettings.setUserAgentString(webView.getStandarUa());
        }
        //初始化回调方法，用于监控webview的加载过程
        initWebListeners();
    }

    /**
     * 设置回调，监听webview的事件同时处理各种弹框的回调事件
     */
    private void initWebListeners() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-requests focus on each touch; returning false lets the WebView still handle
                // the event.
                webView.requestFocus();
                return false;
            }
        });

        webView.setWebViewClient(createWebClient());

        // Downloads are not saved in the app. onDownloadStart hands the URL to whichever app
        // handles ACTION_VIEW for it.
        webView.setDownloadCallback(this, new MMX5WebView.DownloadListener() {
            @Override
            public void onDownloadUrl(String s) {

            }

            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // 监听window.confirm()的拦截调度
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                exitCustomView();
            }

            // Replaces the page's confirm() with a native dialog that cannot be dismissed, so the
            // call resolves only through OK (confirm) or Cancel (cancel). Returning true tells the
            // WebView the result will come from this dialog.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MMWebActivity.this);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // syncTitle first shows the history entry's title. The reported title is then
                // applied only when the caller passed no title extra.
                syncTitle(title);
                boolean isHasExtraTitle = getIntent().hasExtra("title");
                if (!isHasExtraTitle) {
                    titleView.setText(title);
                }
            }
        });
    }

    /**
     * 查找控件
     */
    private void findViews() {
        // Created here because handler codes 100 and 101 show and hide it.
        loadingView = new LoadingDialog(this);
        bottomButton = (ImageView) findViewById(R.id.mBottomButton);
        rightButton1 = (TextView) findViewById(R.id.mRightButton1);
        rightButton2 = (TextView) findViewById(R.id.mRightButton2);
        shareButton = (TextView) findViewById(R.id.mRightShare);
        titleView = (TextView) findViewById(R.id.title);
        closeButton = (TextView) findViewById(R.id.tv_close);
        backButton = (TextView) findViewById(R.id.tv_back);
        webView = (MMX5WebView) findViewById(R.id.mWebView);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        shareBottomLayout = findViewById(R.id.share_bottom_layout);
        videoContainer = (FrameLayout) findViewById(R.id.video);
        topLayout = (RelativeLayout) findViewById(R.id.top);


        // The refresh layout is looked up last and gets the app's custom header.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new SmartRefreshHeader(this));
    }

    /**
     * 处理登录页返回结果，并通知js登录状态
     *
     * @param webLoginMethodBean
     * @param resultCode
     */
    protected void onLoginResult(WebLoginMethodBean webLoginMethodBean, int resultCode) {
        if (webView != null) {
            // Success chains two asynchronous steps, syncLoginSession and then requestLoginCode.
            // The page is answered only from the second callback.
            if (resultCode == RESULT_OK) {
                WebLoginHelper.syncLoginSession(this, new WebLoginHelper.SyncCallback() {
                    @Override
                    public void onComplete() {
                        WebLoginHelper.requestLoginCode(MMWebActivity.this, new WebLoginHelper.TokenCallback() {
                            @Override
                            public void onComplete() {
                                String code = "1";//默认失败
                                String msg = "获取passport令牌失败";
                                String token = "";
                                // Answers code "0" with the token when requestLoginCode left a
                                // non-empty code, and otherwise "1" with an error message. The
                                // reply goes to the page function named by getJsmethod and names
                                // userMamaLoginCallBack as the callback.
                                if (WebLoginHelper.loginCode != null && !TextUtils.isEmpty(WebLoginHelper.loginCode.getCode())) {
                                    code = "0";
                                    msg = "登录成功";
                                    token = WebLoginHelper.loginCode.getCode();
                                }

                                webView.loadUrl(String.format("javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", webLoginMethodBean.getJsmethod(), code, msg, token));
                            }
                        }, null);
                    }
                }, null);
            } else {
                // Without RESULT_OK the page gets code "1" for a cancelled login and "2" for any
                // other result code, with an empty message and token.
                String code = "2";
                if (resultCode == RESULT_CANCELED) {
                    code = "1";
                }
                String msg = "";
                String token = "";
                webView.loadUrl(String.format("javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", webLoginMethodBean.getJsmethod(), code, msg, token));
            }
        }
    }

    /**
     * 通知H5页面所选的自定义分享类型
     *
     * @param type
     * @param callback
     */
    public void sendShareResult(Share share, int type, ShareRecycleViewPopupWindow.ShareCallback callback) {
        // Builds the reply as JSON and passes it to the page function named in
        // share.customTypeCallback. Example: type 3 calls that function with
        // {"code":0,"data":{"type":3}}. The callback is stored before the page is notified, and
        // errors are only printed.
        String status = "{\"code\":0,\"data\":{\"type\":" + type + "}}";
        try {
            JSONObject json = new JSONObject(status);
            setShareCallback(callback);
            webView.loadUrl("javascript:" + share.customTypeCallback + "(" + json.toString() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShareCallback(ShareRecycleViewPopupWindow.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    // originType  1-返回键触发， 2-关闭按钮触发
    public void popPreviousStep(String originType) {
        // Delegates to WebViewBaseInterface.loadJsPopPreviousStep with the page and the origin; no
        // native navigation happens here.
        WebViewBaseInterface.loadJsPopPreviousStep(webView, originType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mmweb;
    }

    @Override
    public void finish() {
        // After the normal finish, the decor view's children are removed. Failures are printed and
        // do not stop finishing.
        super.finish();
        try {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 一般用于前进后退<br/>
     * 如果能回退，则退回上一页，如果不能回退，则关闭webview
     */
    public boolean goBackOrClose() {
        // Returns true only when it navigated or restored the start page. It returns false after
        // the wechatPaid two-step jump, and also when the page cannot go back, in which case it
        // closes the screen.
        boolean result = false;
        if (webView.canGoBack()) {
            if (wechatPaid) {
                wechatPaid = false;
                // After a WeChat payment, the two-entry jump is skipped if history is too short,
                // leaving the page where it is.
                if (webView.canGoBackOrForward(-2)) {
                    webView.goBackOrForward(-2);
                }
            } else {
                wechatPaid = false;
                hideTopButtons();
                // When handleMmForce reloaded the start page, the first stored title is shown and
                // becomes the only history title, matching the cleared back stack.
                if (handleMmForce() && titleHistory != null && titleHistory.size() > 0 && titleView != null) {
                    titleView.setText(titleHistory.getFirst());
                    titleHistory.clear();
                    titleHistory.add(titleView.getText().toString());
                    result = true;
                } else {
                    // A normal step back drops the last stored title and shows the new last one; a
                    // single stored title is kept and shown again. Example: titles [Home, List,
                    // Detail] become [Home, List] and the bar shows List.
                    webView.goBack();
                    if (titleHistory != null && titleHistory.size() > 0 && titleView != null) {
                        if (titleHistory.size() == 1) {
                            titleView.setText(titleHistory.getLast());
                        } else {
                            titleHistory.removeLast();
                            titleView.setText(titleHistory.getLast());
                        }
                    }
                    result = true;
                }
            }
        } else {
            closeWebView();
        }
        return result;
    }

    /**
     * Registers the tab, close and chat bridges, then the main bridge with its listener and native
     * buttons, then the Mama bridge, and finally the share callbacks, which depend on shareBridge.
     */
    public void initBridges() {
        new WebTabInterface(this).bind(webView, tabGroup);//底部tab绑定
        new CloseJsInterface(handler).registerInterface(webView);
        new EchatJsInterface(this).registerInterface(webView);
        jsInterface = new WebViewBaseInterface(this, handler, webView, new RxPermissions(MMWebActivity.this));
        jsInterface.setBaseListener(createJsListener());
        jsInterface.addRightView(rightButton1, rightButton2);
        jsInterface.addBottonView(bottomButton);

        shareBridge = new MamaJsInterface(this, handler);
        shareBridge.appendTo(webView);

        initShareCallback();
    }

    /**
     * Factory used by initBridges; overriding it changes which listener receives the page's
     * commands.
     */
    public JsListener createJsListener() {
        return new JsListener();
    }

    public void bindClickListeners() {
        // The close button does not close directly. It asks the page through popPreviousStep with
        // origin "2", while the back button goes back or closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPreviousStep("2");
            }

        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrClose();
            }
        });
    }

    // 获取页面的url，启动webact加载数据
    public void handleIntent() {
        // Sets initialUrl, currentUrl and webView.startUrl from the urlpath extra before anything
        // loads; onCreate loads startUrl afterwards.
        Intent intent = getIntent();
        if (intent == null) {
            // 如果URL传递是null，则退出，不显示网页
            ToastUtils.showContextToast(context, "Error:Url is null!");
            finish();
        } else {
            // 判断是否使用普通的Ua，通过判断标志从而决定是否替换Ua
            standardUaFlag = intent.getStringExtra("standar_ua_flag");
            initialUrl = intent.getStringExtra("urlpath");//存放初始请求url
            currentUrl = initialUrl;//存放请求后的当前url
            webView.startUrl = initialUrl;//webview记录初始加载的url

            applyDragRefresh(initialUrl);

            if (initialUrl != null && initialUrl.contains("_OPEN_OTHER_BROWSER_")) {
                initialUrl = initialUrl.replaceAll("_OPEN_OTHER_BROWSER_", "");
                Uri uri = Uri.parse(initialUrl);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);
                finish();
                return;
            }

            // 判断是否显示标题
            boolean isHasExtraTitle = getIntent().hasExtra("title");
            if (isHasExtraTitle) {
                String titleString = getIntent().getStringExtra("title");
                titleView.setText(titleString);
            }
            // shouldOverrideUrlLoading needs payHelper, and it is created only on this normal
            // path.
            payHelper = new PayDispatcher(MMWebActivity.this); //负责支付跳转的工具对象
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results go back to the WebView only when the request code matches the one
        // it recorded.
        if (webView != null && webView.uploadRequestCode == requestCode) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
        if (jsInterface != null) {
            // Every result is also offered to the main bridge for photo selection.
            jsInterface.formSelectPhoto(requestCode, data);
        }
        // 22 is the request code used by openMamaLogin. The login bean comes back in the result's
        // args_web_login extra; if the bean is missing, the page gets no answer.
        if (requestCode == 22) {
            WebLoginMethodBean loginMethodBean = null;
            if (data != null && data.hasExtra("args_web_login")) {
                loginMethodBean = (WebLoginMethodBean) data.getSerializableExtra("args_web_login");
            }
            if (loginMethodBean != null) {
                onLoginResult(loginMethodBean, resultCode);
            }
        }
        // Request codes 1003 and 1004 clear payPending.
        if (requestCode == 1004 || requestCode == 1003) {
            payPending = false;
        }
    }

    /**
     * 退出时清空界面，出现异常时直接finish
     */
    @Override
    public void onBackPressed() {
        // Empties the decor view before the default handling closes the screen; if either step
        // throws, finish is used instead.
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initComponents so findViews can resolve views. startUrl was
        // stored by handleIntent. Swipe-back is turned off for this screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmweb);
        initComponents();
        swipeBackEnabled = false;
        webView.loadPage(webView.startUrl);//加载url
    }

    @Override
    protected void onDestroy() {
        // Unhooks EventBus and drops all queued handler work first, so pending messages and
        // progress ticks are discarded. The shared progress dialog is released only when this
        // activity owns it, leaving another instance's dialog alone. The pay receiver is
        // unregistered after super.onDestroy.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
        //退出web的时候，撤销广播监听器
        if (payReceiver != null && receiverRegistered) {
            unregisterReceiver(payReceiver);
            receiverRegistered = false;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShareStatusEvent event) {
        // Wraps the share status in a code-0 envelope, serialises it with Gson and passes it to
        // Mama.shareResult on the page. Events without a status bean are ignored.
        if (event != null && webView != null && event.statusBean != null) {
            EmptyBean bean = new EmptyBean();
            bean.code = 0;
            bean.data = event.statusBean;
            String callback = new Gson().toJson(bean);
            webView.loadUrl("javascript:Mama.shareResult(" + callback + ")");
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserStatusEvent userStatusEvent) {

        // A non-empty uid is pushed to the page with state 0, and the current page is reloaded.
        // Without a uid, status 1 shows the loading dialog (code 100) and any other status hides
        // it (code 101).
        if (userStatusEvent != null) {
            if (!TextUtils.isEmpty(userStatusEvent.uid)) {
                SyncStateUtil.callData(webView, 0, userStatusEvent.uid);
                String url = webView.getUrl();
                webView.loadPage(url);
            } else {
                Message message = new Message();
                if (userStatusEvent.status == 1) {
                    message.what = 100;
                } else {
                    message.what = 101;
                }

                handler.sendMessage(message);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WebCloseEvent webCloseEvent) {

        if (webView != null) {
            // Reports each WebCloseEvent to the page through Mama.newWebCloseResult.
            webView.loadUrl("javascript:Mama.newWebCloseResult()");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves landscape fullscreen video. Once any page has finished loading, back
        // is handed to the page with origin "1"; otherwise default handling applies. Other keys go
        // straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && customViewCallback != null) {
                exitCustomView();
                return true;
            } else if (pageLoadState == 1) {
                popPreviousStep("1");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView after the activity pauses; onResume mirrors this.
        pauseWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Calls the WebView's onResume by reflection with no arguments, then ends any refresh
            // spinner left running while the screen was away.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public MMWebViewClient createWebClient() {
        return new MMWebViewClient();
    }

    /**
     * 监听页面加载过程，处理导航栏按钮、分享和url拦截
     */
    public class MMWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // While a forced reload is pending, each history update wipes the earlier entries.
            if (needClearHistory) {
                webView.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Marks the page as loaded, which switches the back key to page handling in onKeyDown.
            pageLoadState = 1;

            currentUrl = url;
            // Ends a forced reload: history is no longer wiped and the cache mode returns to the
            // default.
            if (needClearHistory) {
                needClearHistory = false;
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            // Each bridge is told the finished URL before the share script is injected and the
            // spinner stops.
            if (shareBridge != null) {
                shareBridge.loadUrl(url);//MMAPP调用按当前页面校验白名单
            }
            if (jsInterface != null) {
                jsInterface.loadUrl(url);
            }

            if (pageHelper != null && webView != null && shareButton != null) {
                pageHelper.loadShareScript(url, webView, shareButton);//页面加载完成，拉起分享事件
            }

            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page starts with the right, bottom and share buttons hidden; later calls
            // through the bridges can show them again.
            hideTopButtons();
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer error callback is reduced to code, description and URL and routed to the
            // older overload, so both paths end in one place.
            onReceivedError(view,error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load, with no prompt and no fallback.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returns true, meaning the URL was handled natively, unless it is empty or no native
            // handler takes it; only then does the WebView's default decide. Drag-refresh settings
            // are read from every non-empty URL first.
            boolean result = true;
            if (TextUtils.isEmpty(url)) {
                result = super.shouldOverrideUrlLoading(view, url);
            } else {
                applyDragRefresh(url);
                // Handlers are tried in order, and the chain stops at the first that accepts. The
                // order is: Ali trade scheme while AliTradeHelper.isInitialized, tel: dialing, the
                // scheme router, app schemes, payment URLs, then the external-URL white list. A
                // failed dial is swallowed and still counts as handled.
                if (url.contains(ApiUrls.alibaichuanScheme) && AliTradeHelper.isInitialized) {
                    AliTradeHelper.handleUrl(MMWebActivity.this, url);
                } else if (url.startsWith("tel")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // 无法拨号时忽略
                    }
                } else if (!SchemeRouter.getInstance().routeUrl(MMWebActivity.this, url) &&
                        !SchemeRouter.handleAppScheme(MMWebActivity.this, url) && !payHelper.handleUrl(url) &&
                        !WebWhiteListManager.getInstance().handleExternalUrl(url, MMWebActivity.this)) {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return result;
        }
    }

    /**
     * Receives commands from the main JS bridge. Each override calls the base first and then acts
     * on this screen; several overrides only call the base.
     */
    public class JsListener extends BaseListener {

        @Override
        public void isOpenDragRefresh(IsRefresWebBean bean) {
            super.isOpenDragRefresh(bean);
            // isOpen 0 disables pulling and any other value enables it; a missing bean or missing
            // data changes nothing.
            if (bean != null && bean.data != null && refreshLayout != null) {
                if (bean.data.isOpen == 0) {
                    refreshLayout.setEnableRefresh(false);
                } else {
                    refreshLayout.setEnableRefresh(true);

                }
            }
        }

        // 显示底部按钮
        @Override
        public void navBottomButtonInfo(ButtonInfor info) {
            super.navBottomButtonInfo(info);
        }

        // 右上角按钮
        @Override
        public void navRightButtonInfo(ButtonInfor info) {
            super.navRightButtonInfo(info);
            // Both right-button commands go to WebButtonHelper along with the command name that
            // identifies which button is meant.
            WebButtonHelper.handleButton(MMWebActivity.this, webView, info, "navRightButtonInfo");
        }

        // 右上角第二个按钮
        @Override
        public void navRightButtonInfo1(final ButtonInfor info) {
            super.navRightButtonInfo1(info);
            WebButtonHelper.handleButton(MMWebActivity.this, webView, info, "navRightButtonInfo1");
        }

        /**
         * 没有参数时关闭webview；
         * status不为"1"时，opt为"1"则回退上一页，opt为"2"则关闭webview。
         */
        @Override
        public void onGoBackCallBack(GoBackCallBackBean goBackCall) {
            // Opt values other than "1" or "2" leave the page unchanged.
            super.onGoBackCallBack(goBackCall);
            if (goBackCall == null) {
                closeWebView();
            } else {
                if (!"1".equals(goBackCall.getStatus())) {
                    if ("1".equals(goBackCall.getOpt())) {
                        goBackOrClose();
                    } else if ("2".equals(goBackCall.getOpt())) {
                        closeWebView();
                    }
                }
            }
        }

        //预览大图
        @Override
        public void onImageClick(List<String> arr, int index) {
            super.onImageClick(arr, index);
        }

        @Override
        public void onWebFinishClick() {
			super.onWebFinishClick();
            // -1 equals RESULT_OK, so the result is set before the screen is torn down.
            setResult(-1);
            closeWebView();
        }

        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            goBackOrClose();
        }

        @Override
        public void openAliCartPage() {
            super.openAliCartPage();
            // Each Ali command passes its own mode number to AliTradeHelper.openTrade. The cart
            // page has no bean and passes null.
            AliTradeHelper.openTrade(MMWebActivity.this, null, 3);
        }

        @Override
        public void openAliDetailPage(AliBCBean info) {
            super.openAliDetailPage(info);
            AliTradeHelper.openTrade(MMWebActivity.this, info, 1);
        }

        @Override
        public void openAliOrderPage(AliBCBean aliTrade) {
            super.openAliOrderPage(aliTrade);
            AliTradeHelper.openTrade(MMWebActivity.this, aliTrade, 4);
        }

        @Override
        public void openAliShopPage(AliBCBean info) {
            super.openAliShopPage(info);
            AliTradeHelper.openTrade(MMWebActivity.this, info, 2);
        }

        @Override
        public void openAliUrlPage(AliBCBean info) {
            super.openAliUrlPage(info);
            AliTradeHelper.openTrade(MMWebActivity.this, info, 5);
        }

        @Override
        public void openMamaLogin(WebLoginMethodBean infor) {
            super.openMamaLogin(infor);
            // The login screen receives a parameter map with goHome false and the page's login
            // bean. Request code 22 routes its result through onActivityResult to onLoginResult.
            Intent intent = new Intent(MMWebActivity.this, LoginActivity.class);
            HashMap<String, Object> params = new HashMap<>();
            params.put("goHome", false);
            params.put("args_web_login", infor);
            intent.putExtra("parameter", params);
            startActivityForResult(intent, 22);
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel inforModel) {
            super.openNewWeb(inforModel);
            // A null model opens nothing. Otherwise the title, URL and isBackToClose go to a new
            // SingleWebActivity.
            if (inforModel != null) {
                SingleWebActivity.start(MMWebActivity.this, inforModel.title, inforModel.url, inforModel.isBackToClose);
            }
        }

        @Override
        public void openSharePlatform(Ext ext) {
            super.openSharePlatform(ext);
            // Sharing from page data uses this screen's share bottom layout.
            WebShareHelper.shareFromExt(MMWebActivity.this, shareBottomLayout, ext);
        }

    }
}
