/*
 * Reports a status code to page script by wrapping it in an EmptyBean with an empty data object,
 * serialising that with Gson and loading receiveJS(<json>) into the given view. Serialisation and
 * the script call both run inside the Runnable handed to ThreadUtils.runOnMainThread, and the
 * two-argument overload sends code 0.
 */
package cn.albevex.jssdk.util;

import android.view.View;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.EmptyBean;

import com.google.gson.Gson;

public class SyncStateUtil {
    public static void callData(View mWebView,int code,String receiveJS){
        EmptyBean emptyBean = new EmptyBean();
        EmptyBean.EmptyDataBean emptyDataBean = new EmptyBean.EmptyDataBean();
        emptyBean.code=code;
        emptyBean.data=emptyDataBean;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String json = new Gson().toJson(emptyBean);
                StringBuilder stringBuilder=new StringBuilder();
                // The JSON is passed unquoted, so the page function receives an object, not a
                // string.
                stringBuilder.append(receiveJS);
                stringBuilder.append("(");
                stringBuilder.append(json);
                stringBuilder.append(")");
                WebUtil.load(mWebView,stringBuilder.toString());
            }
        });
    }

    public static void callData(View mWebView,String receiveJS) {
        callData(mWebView,0,receiveJS);
    }
}
