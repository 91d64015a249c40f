/*
 * Lets page JavaScript resize the WebView through an object named "App". registerInterface must
 * run first, because it stores the WebView that resize changes.
 */
package cn.albevex.socialec.web.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import cn.albevex.socialec.web.view.MMX5WebView;

//实现App接口的js接口
public class AppResizeInterface {

    private Activity activity;
    private MMX5WebView webView;

    public AppResizeInterface(Activity activity) {
        this.activity = activity;
    }

    public void registerInterface(MMX5WebView x5WebView) {
        this.webView = x5WebView;
        webView.addJavascriptInterface(this, "App");
    }

    @JavascriptInterface
    public void resize(final float ratio) {
        // JavaScript interface calls arrive on a background thread, so the layout change is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values of 1 or less are ignored. The width becomes the screen width and the
                // height becomes ratio times density: ratio 600 at density 2.0 gives 1200 px.
                if (ratio > 1) {
                    webView.setLayoutParams(new FrameLayout.LayoutParams(
                            activity.getResources().getDisplayMetrics().widthPixels, (int) (ratio * activity.getResources().getDisplayMetrics().density)));
                }
            }
        });
    }
}
