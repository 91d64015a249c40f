/*
 * Handles clicks on a web page's top-right button, as described by a ButtonInfor. handleButton
 * switches on the type: 2 loads waplink in the WebView, 3 calls a page function by name, 4 shares.
 * For a share, handleShareButton parses the button's JSON into a WebRightButtonBean. It stores
 * shareMark in the static ShareStatusEvent.methodName and then opens a ShareManager popup anchored
 * on the WebView.
 */
package cn.albevex.socialec.web.button;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.event.ShareStatusEvent;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.web.bean.WebRightButtonBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import util.ListUtils;

/**
 * 描    述：右顶部按钮的帮助类
 * ================================================
 */
public class WebButtonHelper {

    private static String defaultShareType = "3";

    /**
     * 分享的点击动作
     */
    private static void handleShareButton(final Activity activity, final View view, final ButtonInfor buttonInfor, String shareMark) {
        // jsonString holds the whole button JSON; only its ext part is used below.
        String buttonString = buttonInfor.jsonString;
        WebRightButtonBean buttonList;
        try {
            Gson gson = new Gson();
            buttonList = gson.fromJson(buttonString, WebRightButtonBean.class);
        } catch (JsonSyntaxException e) {
            Log.e("yang", e.toString());
            return;
        }
        if (buttonList == null || buttonList.getExt() == null) {
            return;
        }
        ShareStatusEvent.methodName = shareMark;
        ShareManager shareManager = new ShareManager(activity, view, buttonList.getExt());
        // customType must be an integer string, because Integer.valueOf parses it here with no
        // catch. Without it, the popup offers every platform (FLAG_ALL).
        if (!ListUtils.isEmpty(buttonList.getExt().customType)) {
            shareManager.showPopup(Integer.valueOf(buttonList.getExt().customType));
        } else {
            shareManager.showPopup(ShareManager.FLAG_ALL);
        }
    }

    /**
     * 处理右上角按钮的点击动作
     */
    public static void  handleButton(final Activity activity, final WebView webView, final ButtonInfor buttonInfor, String shareMark) {
        // A null button is ignored, so callers may pass the result of a failed lookup.
        if (buttonInfor == null) {
            return;
        }
        switch (buttonInfor.type) {
            // 2打开新页面 3执行js方法 4分享
            case 2:
                // An empty waplink shows a toast instead of loading anything.
                if (ListUtils.isNotEmpty(buttonInfor.waplink)) {
                    webView.loadUrl(buttonInfor.waplink);
                } else {
                    ToastUtils.showToast("发生未知错误请稍后再加载");
                }
                break;
            case 3:
                // Both ext and jsmethod must be non-null, but only jsmethod is used. For example,
                // jsmethod "refresh" loads "javascript:refresh()", which passes no arguments.
                if (buttonInfor.ext != null && buttonInfor.jsmethod != null) {
                    webView.loadUrl("javascript:" + buttonInfor.jsmethod + "()");
                }
                break;
            case 4:
                // The WebView serves as the popup's anchor view. Other type values match no case
                // and do nothing.
                handleShareButton(activity, webView, buttonInfor, shareMark);
        }
    }
}
