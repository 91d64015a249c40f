/*
 * Exposes closeActivity to page JavaScript under the name "mama". Each call sends an empty message
 * with what 0 to the constructor's handler, and that handler decides what closing means.
 */
package cn.albevex.socialec.web.utils;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 关闭当前界面
 */
public class CloseJsInterface {
    private Handler handler;
    public CloseJsInterface(Handler handler) {
        this.handler = handler;
    }

    public void registerInterface(WebView webView) {
        webView.addJavascriptInterface(this, "mama");
    }

    @JavascriptInterface
    public void closeActivity() {
        // With a null handler, the call is ignored.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
