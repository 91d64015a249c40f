/*
 * Turns a JSON request from page script into an OpenNewWebInforModel and hands it to the listener,
 * so the host can open a new page. openNewWeb stores the string and posts message 0. The handler
 * then parses it and notifies only when the activity is present and not finishing and the model
 * has a non-empty url.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewOpenNewWebUtil {
    public Activity mActivity;
    private MyHandler mHandler = new MyHandler(this);
    public BaseListener listener;
    public String mOpenNewWebInforModelString;
    public OpenNewWebInforModel bean;

    public WebViewOpenNewWebUtil(Activity activity) {
        this.mActivity = activity;
    }

    //解析json数据并通知打开新网页
    private void toOpenWeb(String data) {
        // When the activity is missing or finishing, the request is dropped before parsing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            bean = new Gson().fromJson(data, OpenNewWebInforModel.class);
            // bean is replaced even when url is empty, but the listener is called only for a url;
            // a parse error is logged and leaves bean unchanged.
            if (bean != null && !TextUtils.isEmpty(bean.url)) {
                if (listener != null) {
                    listener.openNewWeb(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNewWeb(String jsonString) {
        mOpenNewWebInforModelString = jsonString;
        // Empty input posts nothing, although it still overwrites the stored string.
        if (!TextUtils.isEmpty(mOpenNewWebInforModelString)) {
            mHandler.sendEmptyMessage(0);
        }
    }


    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    private static class MyHandler extends Handler {
        WeakReference<WebViewOpenNewWebUtil> mActivity;

        MyHandler(WebViewOpenNewWebUtil activity) {
            mActivity = new WeakReference<WebViewOpenNewWebUtil>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewOpenNewWebUtil activity = mActivity.get();
            if (msg.what == 0) {
                activity.toOpenWeb(activity.mOpenNewWebInforModelString);
            }
        }
    }
}
