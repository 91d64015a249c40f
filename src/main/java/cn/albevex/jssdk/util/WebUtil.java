/*
 * Runs script or loads URLs on the view when it is one of the two WebView types checked; any other
 * view is ignored.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

public class WebUtil {
    public static void load(View webView, String url) {
        // Non-empty text without the word javascript gets the prefix, so alert(1) becomes
        // javascript:alert(1); text already containing it is passed unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains("javascript")) {
            url = "javascript:" + url;
        }
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }
    /**
     * Loads the URL unchanged, for real page navigation.
     */
    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }
}
