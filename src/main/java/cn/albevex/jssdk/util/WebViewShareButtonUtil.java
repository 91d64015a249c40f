/*
 * Forwards a share request from page script to the listener. openSharePlatform stores non-empty
 * JSON and posts message 1. The handler then parses the stored string into Ext and calls
 * openSharePlatform on baseListener, and any parse or handling error is logged instead of thrown.
 */
package cn.albevex.jssdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewShareButtonUtil {

    private MyHandler mHandler = new MyHandler(this);
    private BaseListener baseListener;
    private String openSharePlatformInfoString;

    //js触发分享 弹出分享平台
    private void resolveSharePlatform(String jsonString) {
        try {
            // A JSON literal null makes Gson return null, and that null Ext is still passed to the
            // listener.
            Ext bean = new Gson().fromJson(jsonString, Ext.class);
            if (baseListener != null) {
                baseListener.openSharePlatform(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //js触发分享 弹出分享平台
    public void openSharePlatform(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            openSharePlatformInfoString = jsonString;
            // Only the newest stored string is read when the message is handled, so two quick
            // calls can both deliver the second request.
            mHandler.sendEmptyMessage(1);
        }
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    private static class MyHandler extends Handler {
        WeakReference<WebViewShareButtonUtil> mActivity;

        MyHandler(WebViewShareButtonUtil activity) {
            mActivity = new WeakReference<WebViewShareButtonUtil>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                WebViewShareButtonUtil activity = mActivity.get();
                if (msg.what == 1) {
                    activity.resolveSharePlatform(activity.openSharePlatformInfoString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
