/*
 * Hosts a web page in an in-app browser screen: onCreate inflates the layout, init() wires the
 * views, reads the start URL from the launching Intent, configures the MMWebView and attaches the
 * JavaScript bridges, and then the page is loaded. Page callbacks from MMWebViewClient and
 * MMWebChromeClient keep currentUrl, the title stack in titleList and full-screen video state up
 * to date. Bridge events come back through WebBaseListener and MyHandler. Back navigation is
 * routed through checkPopPreStep to the bridge, and onGoBackCallBack then chooses between
 * toKeyDown, which steps back in history while honouring mmforce query flags via estimateUrl, and
 * destoryView, which tears the screen down. needClearHistory is shared between estimateUrl and the
 * WebViewClient, so a forced reload of the first URL also wipes the history.
 */
package cn.albevex.jssdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.R;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.inteface.CloseJavaScriptInterface;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.ImageUtil;
import cn.albevex.jssdk.view.SuperSwipeRefreshLayout;

import com.tbruyelle.rxpermissions2.b_2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class MMWebActivity extends Activity {
    public TextView tv_close, tv_back;
    public TextView mRightButton1;
    public TextView mRightButton2;
    public TextView mRightShare;
    public TextView titleTv;
    public MMWebView mWebView;
    public String volleyTag;
    public RelativeLayout top;
    public ImageView mBottomButton;
    public View shareView;
    /**
     * URL of the last finished page, written in onPageFinished; it starts as the launch URL, and
     * estimateUrl reads its mmforce parameter.
     */
    public String currentUrl = "";
    public RadioGroup tabs;
    /**
     * Set just before the first URL is reloaded. While it is true, doUpdateVisitedHistory wipes
     * the history; onPageFinished then resets it and restores default caching.
     */
    public boolean needClearHistory = false;
    /**
     * When true, the next toKeyDown jumps back two history entries instead of one and clears the
     * flag.
     */
    protected boolean wxpaySuccess = false;// 判断微信支付
    public SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    public FrameLayout videoFrameLayout;
    public WebChromeClient.CustomViewCallback customViewCallback;
    protected AlertDialog mShareDialog;
    public WebSettings webSetting;
    public WebViewBaseInterface mWebViewBaseInterface;
    public AppJsInterface appJsInterface;
    public boolean isRegist;
    public String urlPath = "";
    /**
     * SingleWebActivity reads this from its launch Intent; there, 1 makes the back key close the
     * screen.
     */
    public int isBackToClose = 0;
    /**
     * Page titles indexed by back/forward list position. setTitle fills it and toKeyDown pops it,
     * so the title bar follows back navigation.
     */
    private LinkedList<String> titleList = new LinkedList<>();
    /**
     * Passed to the JavaScript bridges in initJS; it holds the activity only weakly.
     */
    protected MyHandler mHandler = new MyHandler(this);

    /**
     * 判断当前链接及历史链接中的 mmforce 参数，并处理回退：
     * mmforce=back，重新加载第一个加载的链接；
     * mmforce=refresh，回退时不使用缓存重新刷新。
     *
     * @return 是否已重新加载第一个链接
     */
    private boolean estimateUrl() {
        // Stays false unless one of the two reload branches below fires, in which case toKeyDown
        // skips its own goBack.
        boolean isReload = false;
        try {
            Uri uri = Uri.parse(currentUrl);
            if (null != uri) {
                String backFlag = uri.getQueryParameter("mmforce");
                if (backFlag!=null && mWebView!=null){
                    // First rule: a current page such as ...?mmforce=back reloads the index URL,
                    // whatever the history depth.
                    switch (backFlag)
                    {
                        case "back":
                            if (!TextUtils.isEmpty(mWebView.indexUrl)) {
                                needClearHistory = true;
                                mWebView.loadUrl(mWebView.indexUrl);
                                return isReload = true;
                            }
                            break;
                    }
                }
            }
            if (mWebView!=null){
                // At index 1 the entry behind is the first page, so the flag is read from
                // indexUrl; refresh there reloads the first page instead of stepping back to it.
                if (mWebView.copyBackForwardList().getCurrentIndex() == 1) {
                    if (!TextUtils.isEmpty(mWebView.indexUrl)) {
                        uri = Uri.parse(mWebView.indexUrl);
                        String flag = uri.getQueryParameter("mmforce");
                        if (!TextUtils.isEmpty(flag)
                                && "refresh".equals(flag)) {
                            needClearHistory = true;
                            mWebView.loadUrl(mWebView.indexUrl);
                            return isReload = true;
                        }
                    }
                } else {
                    // Otherwise the entry just behind the current one is inspected; refresh turns
                    // caching off, so the goBack that toKeyDown performs next fetches that page
                    // again.
                    String mUrl = mWebView.copyBackForwardList().getItemAtIndex(mWebView.copyBackForwardList().getCurrentIndex() - 1).getUrl();
                    if (!TextUtils.isEmpty(mUrl)) {
                        uri = Uri.parse(mUrl);
                        String backFlag = uri.getQueryParameter("mmforce");
                        if (backFlag!=null){
                            switch (backFlag)
                            {
                                case "refresh":
                                    WebSettings s = mWebView.getSettings();
                                    s.setCacheMode(WebSettings.LOAD_NO_CACHE);

                                    break;
                                case "back":

                                    // A back flag on the previous entry changes nothing here.
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure leaves isReload false, so toKeyDown falls back to an ordinary goBack.
            e.printStackTrace();
        }
        return isReload;
    }
    /**
     * Called when a page starts loading and before stepping back, so both right-hand buttons are
     * hidden across page changes.
     */
    private void hideRightButton() {
        if (mRightButton1 != null) {
            mRightButton1.setVisibility(View.GONE);
        }
        if (mRightButton2 != null) {
            mRightButton2.setVisibility(View.GONE);
        }
    }
    private void init() {
        // Order matters: every later step uses the views found here, initData needs mWebView and
        // titleTv, the bridges are attached after the WebView is configured, and doSomething runs
        // last to restyle the title-bar buttons.
        initView();
        initViewEvents();
        initData();
        initWebView();
        initJS();
        initViewEvent();
        doSomething();
    }
    private void initShareJS() {}
    private void initView() {
        mBottomButton = (ImageView) findViewById(R.id.mBottomButton);
        mRightButton1 = (TextView) findViewById(R.id.mRightButton1);
        mRightButton2 = (TextView) findViewById(R.id.mRightButton2);
        mRightShare = (TextView) findViewById(R.id.mRightShare);
        titleTv = (TextView) findViewById(R.id.title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_back = (TextView) findViewById(R.id.tv_back);
        mWebView = (MMWebView) findViewById(R.id.mWebView);
        tabs = (RadioGroup) findViewById(R.id.tabs);
        shareView = findViewById(R.id.share_bottom_layout);
        videoFrameLayout = (FrameLayout) findViewById(R.id.video);
        top = (RelativeLayout) findViewById(R.id.top);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.mSuperSwipeRefreshLayout);
    }
    private void initViewEvents() {
        if (mSuperSwipeRefreshLayout != null) {
            // Pulling down reloads the page; the spinner is turned off again in onPageFinished and
            // onResume.
            mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onPullEnable(boolean enable) {
                }
                @Override
                public void onPullDistance(int distance) {
                }
                @Override
                public void onRefresh() {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            });
        }
    }
    private void initWebView() {
        // Form data and the disk cache are cleared on every creation, so the first page is not
        // served from an earlier session's cache.
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        initWebViewListener();
    }
    private void initWebViewListener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the WebView still handle the touch; requesting focus lets
                // page input fields take keyboard input.
                mWebView.requestFocus();
                return false;
            }
        });
        mWebView.setCustomWebViewClient(getMMWebViewClient());
        mWebView.setCustomWebWebChromeClient(getMMWebChromeClient());
        mWebView.setWebViewClientListener(this,
                new MMWebView.WebViewClientListener() {
                    @Override
                    public void onExternalPageRequest(String url) {
                    }
                    @Override
                    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDisposition, long contentLength) {
                        // Downloads are not handled in-app; the URL is handed to whichever app
                        // answers ACTION_VIEW.
                        Uri uri = Uri.parse(url);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
    }
    private void onPauseForWebView() {
        // WebView.onPause is called by reflection; any failure is only printed.
        try {
            Class mWebViewClass = mWebView.getClass();
            Method method = mWebViewClass.getMethod("onPause");
            method.invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 退出视频全屏
     */
    private void quitFullScreen() {
        // Undoes setFullScreen: tells the WebView the custom view is gone, restores portrait and
        // the window flags, removes the video view and shows the page and title bar again. Nulling
        // the callback stops onKeyDown treating back as exit-full-screen.
        if (customViewCallback != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    customViewCallback.onCustomViewHidden();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    videoFrameLayout.removeAllViews();
                    mWebView.setVisibility(View.VISIBLE);
                    top.setVisibility(View.VISIBLE);
                    customViewCallback = null;
                }
            });
        }
    }
    /**
     * 全屏播放
     */
    private void setFullScreen(final View view, WebChromeClient.CustomViewCallback callback) {
        // The callback is kept for quitFullScreen; the page and title bar are hidden and the video
        // view fills the screen in landscape.
        if (callback == null || view == null) {
            return;
        }
        customViewCallback = callback;
        runOnUiThread(new Runnable() {
            public void run() {
                mWebView.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                videoFrameLayout.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }
    private void setTitle(String title) {
        try {
            // The argument only acts as a null check; the shown title is read from the current
            // history item.
            if (null != title) {
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem mCurrentWebHistoryItem = mWebBackForwardList.getCurrentItem();// 获取 最近 的一个  WebHistoryItem
                int listIndex = mWebBackForwardList.getCurrentIndex();// 获取当前  WebHistoryItem 在列表里的序号
                title = mCurrentWebHistoryItem.getTitle(); //获取网页标题
                // The title is stored at the item's list position, e.g. at index 2 with size 2 it
                // is appended (size 3), while at index 1 with size 3 element 1 is overwritten.
                if (titleList.size() > listIndex) {
                    titleList.set(listIndex, title);
                } else {
                    titleList.add(title);
                }
                titleTv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void toStartActivity(Activity context, String title,
                                       String url, int requestCode) {
        // A null or empty URL launches nothing. The "title" and "urlpath" extras are read back in
        // initData, and the result arrives through requestCode.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MMWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("urlpath", url);
            context.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * 单页面的webview关闭
     */
    public void SingleWebCloseResult(String param) {
        // An empty param is ignored; otherwise the page's Mama.newWebCloseResult function is
        // called with no arguments, so the param value itself is not passed on.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:Mama.newWebCloseResult()");
        }
    }
    /*
     *用来判断 使用webview是否要直接退出该页面
     */
    public void checkPopPreStep(String value) {
        // Callers pass "1" for the hardware back key and "2" for the close button.
        WebViewBaseInterface.loadJsPopPreviousStep(mWebView, value);
    }
    protected void destoryView() {
        // The WebView is paused, stopped, cleared and destroyed; a teardown exception is printed
        // and onBackPressed still runs to close the screen.
        if (mWebView != null) {
            onPauseForWebView();
            try {
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.clearFormData();
                mWebView.clearCache(true);
                mWebView.removeAllViews();
                mWebView.clearView();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onBackPressed();
    }
    protected void doSomething() {
        // 清除 "返回" 图标
        tv_back.setVisibility(View.GONE);
        //修改 "关闭" 图标，向左移动
        Drawable drawable1 = getResources().getDrawable(R.drawable.top_web_icon_close);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to a 22dp square
        // first.
        drawable1.setBounds(0, 0, ImageUtil.dip2px(this, 22), ImageUtil.dip2px(this, 22));
        tv_close.setCompoundDrawables(drawable1, null, null, null);
    }
    @Override
    public void finish() {
        super.finish();
        try {
            // After finishing, the window's views are removed so the page vanishes at once.
            if (getWindow() != null && getWindow().getDecorView() != null) {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 使用自定义的 MMWebChromeClient
    public MMWebChromeClient getMMWebChromeClient() {
        return new MMWebChromeClient();
    }
    public MMWebViewClient getMMWebViewClient() {
        return new MMWebViewClient();
    }
    public Object getVolleyTag() {
        // Created lazily from the hash code, so it stays the same for the activity's life.
        if (TextUtils.isEmpty(volleyTag)) {
            volleyTag = String.valueOf(this.hashCode());
        }
        return volleyTag;
    }
    public WebBaseListener getWebBaseListener() {
        return new WebBaseListener();
    }
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, "Error:Url is null!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {
            // setUrlParams runs before urlPath is copied, so a subclass rewrite reaches currentUrl
            // and indexUrl.
            urlPath = intent.getStringExtra("urlpath");
            setUrlParams();
            currentUrl = urlPath;
            mWebView.indexUrl = urlPath;
            // URLs carrying this marker have every occurrence removed, open in an external app,
            // and this screen finishes without loading anything.
            if (null != urlPath && urlPath.contains("_OPEN_OTHER_BROWSER_")) {
                urlPath = urlPath.replaceAll("_OPEN_OTHER_BROWSER_", "");
                Uri uri = Uri.parse(urlPath);
                final Intent itt = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(itt);
                finish();
            } else {
                // 设置标题栏的title
                if (getIntent().hasExtra("title")) {
                    String title = getIntent().getStringExtra("title");
                    // The title from the Intent is shown only until onReceivedTitle replaces it
                    // with the page's own.
                    titleTv.setText(title);
                }
            }
        }

    }
    public void initJS() {
        // mHandler is shared by this object and both bridges; MyHandler.handleMessage reacts to
        // what values 0 and 9.
        CloseJavaScriptInterface mCloseJavaScriptInterface = new CloseJavaScriptInterface(
                mHandler);
        mCloseJavaScriptInterface.add(mWebView);
        mWebViewBaseInterface = new WebViewBaseInterface(this, mHandler, mWebView, new b_2(this));
        mWebViewBaseInterface.setBaseListener(getWebBaseListener());
        mWebViewBaseInterface.addRightView(mRightButton1, mRightButton2);
        mWebViewBaseInterface.addBottonView(mBottomButton);
        appJsInterface = new AppJsInterface(this, mHandler);
        appJsInterface.appendTo(mWebView);
        initShareJS();
    }
    public void initViewEvent() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through the page with "2", while back calls toKeyDown directly
                // without asking the page.
                checkPopPreStep("2");
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeyDown();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result goes to the WebView's file picker only when its request code matches; every
        // result is also offered to formSelectPhoto.
        if (null != mWebView && mWebView.mRequestCodeFilePicker == requestCode) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        if (mWebViewBaseInterface != null) {
            mWebViewBaseInterface.formSelectPhoto(requestCode, data);
        }

    }
    @Override
    public void onBackPressed() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The window's views are cleared before the default back handling finishes the activity.
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mama_web);
        init();
        // Loading runs after init, so the clients and bridges are already attached when the first
        // page starts.
        mWebView.loadUrl(urlPath);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 设置回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: in full-screen landscape video it exits full screen,
        // otherwise the page is asked via checkPopPreStep("1"). Other keys go to the default
        // handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && customViewCallback != null) {
                quitFullScreen();
            } else {
                checkPopPreStep("1");
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity.
        onPauseForWebView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume is called by reflection, matching onPauseForWebView, and any stuck
        // refresh spinner is stopped.
        try {

            Class mWebViewClass = mWebView.getClass();
            Method method = mWebViewClass.getMethod("onResume");
            method.invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }

    }
    /**
     * Empty hook run in initData right after urlPath is read; subclasses may rewrite urlPath here.
     */
    protected void setUrlParams() {
    }
    public boolean toKeyDown() {
        // Returns true after stepping back one page, and false both after a two-step wxpay jump
        // and when there is no history, in which case the screen is torn down.
        boolean flag = false;
        if (mWebView.canGoBack()) {
            if (wxpaySuccess) {
                wxpaySuccess = false;
                // If two steps back are not possible, nothing moves and the flag is still cleared.
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBackOrForward(-2);
                }
            } else {
                wxpaySuccess = false;
                hideRightButton();
                boolean isFlag = estimateUrl();// 判断是否有跳转逻辑
                // After a forced reload of the first page, the title stack collapses to the first
                // title, e.g. [A, B, C] becomes [A].
                if (isFlag && null != titleList && 0 < titleList.size() && null != titleTv ) {
                    titleTv.setText(titleList.getFirst());
                    titleList.clear();
                    titleList.add(titleTv.getText().toString());
                } else {
                    // Ordinary back pops the title stack, e.g. [A, B, C] shows B; a single title
                    // is kept and shown again.
                    mWebView.goBack();
                    if (null != titleList && 0 < titleList.size() && null != titleTv) {
                        if (1 == titleList.size()) {
                            titleTv.setText(titleList.getLast());
                        } else {
                            titleList.removeLast();
                            titleTv.setText(titleList.getLast());
                        }
                    }
                }
                flag = true;
            }
        } else {
            destoryView();
        }
        return flag;
    }

    /**
     * Shows JavaScript confirm dialogs natively, forwards page titles to setTitle and hands video
     * full-screen requests to setFullScreen and quitFullScreen.
     */
    public class MMWebChromeClient extends WebChromeClient {
        @Override
        public void onHideCustomView() {
            quitFullScreen();
        }
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    MMWebActivity.this);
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
            // The dialog cannot be dismissed without a button, so the JsResult is always confirmed
            // or cancelled; returning true tells the WebView the app shows the dialog.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setFullScreen(view, callback);
        }
    }
    /**
     * MMWebViewClient 处理页面加载回调及 tel 链接
     */
    public class MMWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // While a forced reload is pending, history is cleared on each visit, so the reloaded
            // first page has no entries behind it.
            if (needClearHistory) {
                mWebView.clearHistory();
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Records the URL, ends a pending forced reload, stops the refresh spinner and passes
            // the new URL to both bridges.
            currentUrl = url;
            if (needClearHistory) {
                needClearHistory = false;
                WebSettings s = mWebView.getSettings();
                s.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            if (mSuperSwipeRefreshLayout != null) {
                mSuperSwipeRefreshLayout.setRefreshing(false, 1);
            }

            if (appJsInterface != null) {
                appJsInterface.loadUrl(currentUrl);
            }
            if (mWebViewBaseInterface != null) {
                mWebViewBaseInterface.loadUrl(currentUrl);
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hideRightButton();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时停止加载
            handler.cancel();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlstr) {
            // URLs starting with "tel" open the dialer and return true, so the WebView does not
            // load them; a failure to start the dialer is ignored silently. Other URLs get the
            // default handling.
            boolean isRefresh = true;
            if (TextUtils.isEmpty(urlstr)) {
                isRefresh = super.shouldOverrideUrlLoading(view, urlstr);
            } else if (urlstr.startsWith("tel")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlstr));
                    startActivity(intent);
                } catch (Exception e) {

                }
            } else {
                isRefresh = super.shouldOverrideUrlLoading(view, urlstr);
            }
            return isRefresh;
        }
    }
    public class WebBaseListener extends BaseListener {
        @Override
        public void isOpenDragRefresh(IsRefresWebBean refresWebBean) {
            super.isOpenDragRefresh(refresWebBean);
            // 刷新处理
            if (refresWebBean != null && refresWebBean.data != null) {
                if (mSuperSwipeRefreshLayout != null) {
                    if (refresWebBean.data.isOpen == 0) {//这里是0的时候关闭刷新
                        mSuperSwipeRefreshLayout.setEnabled(false);
                    } else {
                        mSuperSwipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        }
        @Override
        public void onGoBackCallBack(GoBackCallBackBean resultBean) {
            super.onGoBackCallBack(resultBean);
            // No result closes the screen. Status "1" does nothing; otherwise opt "1" steps back,
            // opt "2" closes, and any other opt does nothing.
            if (resultBean == null) {
                destoryView();
            } else {
                // status = 1: 不处理
                if ("1".equals(resultBean.getStatus())) {

                } else if ("1".equals(resultBean.getOpt())) {
                    // 判断webview 是 否应该返回上一页
                    toKeyDown();
                } else if ("2".equals(resultBean.getOpt())) {
                    // 退出整个 WebView
                    destoryView();
                }
            }
        }
        @Override
        public void onWebFinishClick() {
            super.onWebFinishClick();
            // RESULT_OK is set before teardown so a caller using toStartActivity's requestCode
            // receives it.
            setResult(RESULT_OK);
            destoryView();
        }
        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            toKeyDown();
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel model) {
            super.openNewWeb(model);
            if (null != model) {
                // The new page opens in SingleWebActivity, not for a result, with the model's
                // isBackToClose.
                SingleWebActivity.toStartActivity(MMWebActivity.this,model.title, model.url, model.isBackToClose);
            }
        }

    }
    public static class MyHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a finished activity alive.
         */
        WeakReference<MMWebActivity> mActivity;
        MyHandler(MMWebActivity activity) {
            mActivity = new WeakReference<MMWebActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MMWebActivity theActivity = mActivity.get();
            // what 0 closes the screen through destoryView, 9 dismisses the share dialog, and
            // other values are ignored.
            if (msg.what == 0) {
                theActivity.destoryView();
            } else if (msg.what == 9) {
                if (null != theActivity.mShareDialog) {
                    theActivity.mShareDialog.dismiss();
                }
            }
        }
    }
}
