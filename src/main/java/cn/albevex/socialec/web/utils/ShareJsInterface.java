/*
 * Lets a page give native code its share data. registerInterface must expose this object as
 * "JsShareInterface" before loadShareScript injects the script. The script calls Mama.getShare
 * with the callback name 'window.JsShareInterface.share', or calls share("") if that throws. share
 * hands each result to a main-looper handler. An empty value hides the share button. Valid JSON
 * becomes a Share, shows the button, and attaches a click listener that opens a ShareManager popup
 * for every platform.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.bean.Share;
import cn.albevex.socialec.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

/**
 * webview调用native接口
 * 为webview提供分享功能
 */
public class ShareJsInterface {

    protected Context context;
    protected Handler handler;
    protected View shareButton;
    private String shareCallback;

    /**
     * Stays false until valid share JSON arrives, and is reset by an empty result.
     * updateButtonVisibility reads it.
     */
    protected boolean shareReady;
    protected Share shareData;
    protected String shareChannel;

    /**
     * The constructor leaves the button's visibility alone; only the first share call changes it.
     */
    public ShareJsInterface(Context context, @NonNull View button, String channel) {
        this.context = context;
        shareButton = button;
        shareChannel = channel;
    }

    private void updateButtonVisibility() {
        // With a null button, both branches are skipped.
        if (!shareReady && shareButton != null) {
            shareButton.setVisibility(View.GONE);
        } else if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    private void handleShareJson(String json) {
        Gson gson = new Gson();
        Share share = null;
        try {
            share = gson.fromJson(json, Share.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Malformed JSON and the literal "null" both end here. The toast shows, and shareReady and
        // the button are left as they were.
        if (share == null) {
            ToastUtils.showToast("分享出错");
            return;
        }
        shareReady = true;
        updateButtonVisibility();
        // A missing description becomes "" so the replaceAll chain cannot throw.
        if (share.getMshareDesc() == null) {
            share.setMshareDesc("");
        }
        // \s matches tabs, carriage returns, newlines and spaces, so every whitespace character is
        // removed: "New\tarrivals today" becomes "Newarrivalstoday".
        share.setMshareDesc(share.getMshareDesc().replaceAll("\\t", "")
                .replaceAll("\\s", "").replaceAll("\\r", "").replaceAll("\\b", ""));
        share.setMshareUrl(share.getMshareUrl());

        final Share shareInfo = share;
        // Each valid result replaces the previous listener, so a click always shares the latest
        // data.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager shareManager = new ShareManager(context,
                        shareButton, shareInfo);
                shareManager.showPopup(ShareManager.FLAG_ALL);
            }
        });
    }

    /**
     * 注册接口
     */
    public void registerInterface(WebView webview) {
        webview.addJavascriptInterface(this, "JsShareInterface");
    }

    public void loadShareScript(String callback, WebView webview, View button) {
        shareCallback = callback;
        // A null button keeps the one passed to the constructor.
        if (button != null) {
            shareButton = button;
        }
        // If the page has no Mama object, the catch calls share(""), which hides the button.
        webview.loadUrl("javascript:(" + "function(){\n"
                + "\ttry{\n"
                + "\t   Mama.getShare('window.JsShareInterface.share')"
                + "\t} catch (e){\n"
                + "\t\twindow.JsShareInterface.share(\"\");\n"
                + "\t}\n"
                + "}" + ")()");
    }

    @JavascriptInterface
    public void share(final String json) {
        // The handler is created lazily on the main looper because JavaScript calls arrive on a
        // background thread and the button must change on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 清空shareData
                if (TextUtils.isEmpty(json) || "undefined".equals(json)) {
                    // Covers an empty string and a page value that is literally "undefined". The
                    // old click listener stays attached, but the button is hidden.
                    shareReady = false;
                    shareData = null;
                    updateButtonVisibility();
                } else {
                    handleShareJson(json);
                }
            }
        });
    }
}
