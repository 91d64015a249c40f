/*
 * Shows a Geetest captcha page in a square WebView dialog and reports the outcome to a
 * CaptchaListener. onCreate sizes the view, builds the page URL from the VerifyCodeBean and
 * registers JsBridge under the name "JSInterface". The page's script then calls gtCallBack or
 * gtCloseWindow. setDebug must come before the first show, because onCreate reads debug at that
 * point; callback, by contrast, is read each time the page calls back.
 */
package cn.albevex.socialec.http.passport;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.albevex.socialec.util.ScreenUtil;

public class CaptchaDialog extends Dialog {
    private String geetestUrl = "https://static.geetest.com/static/appweb/app-index.html";
    private String product = "embed";
    private Boolean debug = false;
    private CaptchaListener callback;
    Activity activity;
    private VerifyCodeBean verifyCode;

    public CaptchaDialog(Activity activity, VerifyCodeBean verifyCode) {
        super(activity);
        this.activity = activity;
        this.verifyCode = verifyCode;
    }

    public void setCallback(CaptchaListener callback) {
        this.callback = callback;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getContext());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        setContentView(webView);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // The view gets equal width and height. The base is the screen width, or 3/4 of the height
        // in landscape, which is then cut to 4/5; if that is under 320dp it becomes 319.5dp in
        // pixels. Example: 720x1280 at density 2 gives 576px, which is 288dp, so it becomes 639px
        // and 320dp. For 1920x1080 at density 3, 1080*3/4=810, then 648px, which is 216dp, so it
        // becomes 958px.
        int screenWidth = ScreenUtil.getScreenWidth(activity, 0);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        float density = getContext().getResources().getDisplayMetrics().density;
        int boxWidth = screenWidth;
        if (screenHeight < screenWidth) {
            boxWidth = screenHeight;
            boxWidth = boxWidth * 3 / 4;
        }
        boxWidth = boxWidth * 4 / 5;
        int dp = (int) (boxWidth / density + 0.5f);
        if (dp < 320) {
            boxWidth = (int) (319.5f * density);
            dp = (int) (boxWidth / density + 0.5f);
        }
        layoutParams.width = boxWidth;
        layoutParams.height = boxWidth;
        webView.setLayoutParams(layoutParams);

        // The page gets gt, challenge and success from the VerifyCodeBean fields, width in whole
        // dp, and debug as "true" or "false".
        String src = geetestUrl + "?gt=" + verifyCode.getGeetest_captcha_id()
                + "&challenge=" + verifyCode.getGeetest_challenge()
                + "&product=" + product
                + "&debug=" + debug
                + "&width=" + dp + "&success=" + verifyCode.getGeetest_status();
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // JavaScript must be enabled here, or the page cannot reach JsBridge through this name.
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        webView.loadUrl(src);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface CaptchaListener {
        void onResult(boolean success, VerifyCodeBean verifyCode, String message);

        void onClose();
    }

    public class JsBridge {

        @JavascriptInterface
        public void gtCallBack(String status, String result, String message) {
            try{
                if (Integer.parseInt(status) == 1) {
                    dismiss();
                    if (callback != null) {
                        //成功回调
                        callback.onResult(true, CaptchaDialog.this.verifyCode, result);
                    }
                } else {
                    // 失败回调
                    if (callback != null) {
                        callback.onResult(false, CaptchaDialog.this.verifyCode, result);
                    }
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtCloseWindow() {
            dismiss();
            // 关闭回调
            if (callback != null) {
                callback.onClose();
            }
        }
    }
}
