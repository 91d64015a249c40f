/*
 * Controls a single bottom image button from descriptions sent by page script or native code. The
 * public entry points only store their input and post a message to the handler, so parsing,
 * showing and hiding run in the order the calls were made. The ButtonInfor in bean decides
 * visibility, the icon loaded by Glide and the tap action, and each tap that passes the
 * double-click check is also reported to baseListener. add must supply the view and the button
 * before anything is shown.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewBottomButtonUtil {

    private View mWebView;
    private Activity mActivity;
    private ImageView mBottomButton;
    /**
     * Message codes: 0 shows the current bean, 1 hides the button, and 2 first parses
     * navBottomButtonInfoString.
     */
    private MyHandler mHandler = new MyHandler(this);
    private BaseListener baseListener;
    private ButtonInfor bean;
    /**
     * Holds the latest JSON until message 2 is handled; each queued message parses whatever string
     * is stored at that moment.
     */
    private String navBottomButtonInfoString;


    public WebViewBottomButtonUtil(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    public void add(View webView, ImageView bottomButton) {
        this.mWebView = webView;
        this.mBottomButton = bottomButton;
    }

    private void BottomButton(String jsonString) {
        try {
            // Clearing first makes empty JSON hide the button instead of keeping the old one; a
            // parse error leaves bean null and skips showButton, so visibility stays as it was.
            bean = null;
            if (!TextUtils.isEmpty(jsonString)) {
                bean = new Gson().fromJson(jsonString, ButtonInfor.class);
            }
            showButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleHideButton() {
        if (mBottomButton != null) {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean hides the button; otherwise the button is shown, its icon is loaded, and a new
     * click listener is installed that reads bean at tap time.
     */
    private void showButton() {
        if (mBottomButton != null) {
            if (bean == null) {
                mBottomButton.setVisibility(View.GONE);
            } else {
                mBottomButton.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(bean.icon).into(mBottomButton);
                mBottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps are dropped before any action or listener call.
                        if (UtilsViewEvent.isFastDoubleClick())
                            return;
                        // Type 2 hides the button and opens waplink only if it is http or https; 3
                        // calls the named JavaScript function with no arguments; 4 goes to
                        // toShare; other types only notify the listener.
                        switch (bean.type) {
                            case 2:
                               hideButton();
                               if (isWebLink(bean.waplink)) {
                                   WebUtil.loadUrl(mWebView,bean.waplink);
                               }
                                break;
                            case 3:
                                WebUtil.load(mWebView,bean.jsmethod+"()");
                                break;
                            case 4:
                            toShare();
                                break;
                            default:
                                break;
                        }
                        if (baseListener != null) {
                            baseListener.navBottomButtonInfo(bean);
                        }
                    }
                });
            }
        }
    }

    private void toShare() {

    }

    private static boolean isWebLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    //底部button显示逻辑(js web数据)
    public void navBottomButtonInfo(String jsonString) {
        navBottomButtonInfoString = jsonString;
        mHandler.sendEmptyMessage(2);
    }


    //底部button显示逻辑(Native数据)
    public void navBottomButtonInfo(ButtonInfor bean) {
        // Native data skips JSON parsing and goes straight to message 0.
        this.bean = bean;
        mHandler.sendEmptyMessage(0);
    }


    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public ButtonInfor getShareButtonInfor() {
        return bean;
    }


    //底部栏关闭逻辑
    public void hideButton() {
        mHandler.sendEmptyMessage(1);
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the util reachable.
         */
        WeakReference<WebViewBottomButtonUtil> mActivity;

        MyHandler(WebViewBottomButtonUtil activity) {
            mActivity = new WeakReference<WebViewBottomButtonUtil>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewBottomButtonUtil activity = mActivity.get();
            if (msg.what == 0) {
                activity.showButton();
            } else if (msg.what == 1) {
                activity.handleHideButton();
            } else if (msg.what == 2) {
                activity.BottomButton(activity.navBottomButtonInfoString);
            }
        }
    }
}
