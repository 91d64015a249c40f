/*
 * init turns on the X5 settings and appends the app's part to the browser's user agent. It also
 * installs a client that can report content height and a chrome client that opens the system
 * picker for file inputs. The picker's callback is held in a field until the host activity passes
 * its result to onActivityResult, which answers and clears it. loadPage opens URLs through one
 * WebLoginHelper kept for the view.
 */
package cn.albevex.socialec.web.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import cn.albevex.socialec.util.UserAgentUtil;
import cn.albevex.socialec.web.utils.WebLoginHelper;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的webview: 带登录态打开页面、app的UA、下载回调、文件选择和内容高度回调
 */
public class MMX5WebView extends WebView {
    //初始加载的url
    public String startUrl;
    //网页选择文件的请求码
    public int uploadRequestCode = 1005;
    private String standarUa;
    private boolean heightJavaScript;
    private ValueCallback<Uri[]> uploadCallback;
    private WebLoginHelper loginHelper;

    public MMX5WebView(Context context) {
        super(context);
        init(context);
    }

    public MMX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The browser's agent is read before the app's part is appended, so getStandarUa returns
        // it unchanged.
        standarUa = settings.getUserAgentString();
        settings.setUserAgentString(standarUa + " " + UserAgentUtil.buildUserAgent(context, true));
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (heightJavaScript) {
                    // Runs after every page finish. The script calls window.App.resize with the
                    // body's scroll height, and only reaches the app where window.App exists in
                    // the page.
                    loadUrl("javascript:window.App.resize(document.body.scrollHeight)");
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Without an activity there is nothing to start the picker from, and false tells
                // the web view this side won't answer the callback.
                if (!(context instanceof Activity)) {
                    return false;
                }
                uploadCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any openable file type is accepted; the chooser params are not consulted.
                intent.setType("*/*");
                ((Activity) context).startActivityForResult(intent, uploadRequestCode);
                return true;
            }
        });
    }

    /**
     * 不带app标识的UA
     */
    public String getStandarUa() {
        return standarUa;
    }

    /**
     * 页面加载完成后把内容高度回调给 App.resize
     */
    public void setHeightJavaScript(boolean heightJavaScript) {
        this.heightJavaScript = heightJavaScript;
    }

    /**
     * 打开页面, 白名单页面先同步登录态
     */
    public void loadPage(String url) {
        if (loginHelper == null) {
            // Created on first use and then reused for every later loadPage.
            loginHelper = new WebLoginHelper(getContext(), this, null);
        }
        loginHelper.loginAndOpen(url);
    }

    public void setDownloadCallback(Activity activity, final DownloadListener listener) {
        setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only onDownloadStart is forwarded, and a null listener drops the event.
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uploadCallback != null) {
            // requestCode is not compared, so any forwarded result answers a pending picker. A
            // cancelled result or empty data passes null, and clearing the field makes a repeat
            // forward do nothing.
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            uploadCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadCallback = null;
        }
    }

    public interface DownloadListener {
        void onDownloadUrl(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }
}
