/*
 * Exposes a close hook that page JavaScript can call: add registers this object under the name
 * "mama" on either a platform WebView or a com.tencent.smtt.sdk WebView, and a page call to
 * closeActivity sends message 0 to the Handler given at construction.
 */
package cn.albevex.jssdk.inteface;

import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class CloseJavaScriptInterface {
    private Handler mHandler;

    /**
     * 构造函数
     */
    public CloseJavaScriptInterface(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void add(View view){
        if(view instanceof WebView){
            ((WebView)view).addJavascriptInterface(this,"mama");
        } else if(view instanceof com.tencent.smtt.sdk.WebView){
            ((com.tencent.smtt.sdk.WebView)view).addJavascriptInterface(this,"mama");
        }
    }
    @JavascriptInterface
    public void closeActivity() {
        // Going through the Handler moves the work off the JavaScript bridge thread onto the
        // handler's thread; with a null handler the call does nothing.
        if (mHandler != null)
            mHandler.sendEmptyMessage(0);
    }
}
