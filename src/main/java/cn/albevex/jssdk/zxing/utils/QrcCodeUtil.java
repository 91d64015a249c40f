/*
 * Turns a scan result handed back to an activity into a JavaScript call on a web view. The code,
 * callback name and result text are read from the returned extras and wrapped as JSON. The call
 * callback(json) is then loaded on the main thread.
 */
package cn.albevex.jssdk.zxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.QRCodeCallBean;
import cn.albevex.jssdk.bean.ResultStrBean;
import cn.albevex.jssdk.util.WebUtil;

import com.google.gson.Gson;

public class QrcCodeUtil {
    public static void onActivityResult(int requestCode, int resultCode, Intent data, final View mWebView) {
        // Only an OK result for request code 0x1002 is handled, and anything else is ignored; when
        // it matches, data and its extras must be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x1002) {
            Bundle bundle = data.getExtras();
            int code = bundle.getInt("code");
            final String callback = bundle.getString("callback");
            String result = bundle.getString("result");
            QRCodeCallBean qrCodeBean = new QRCodeCallBean();
            ResultStrBean resultStrBean = new ResultStrBean();
            qrCodeBean.code = code;
            resultStrBean.setResultStr(result);
            qrCodeBean.data = resultStrBean;
            Gson gson = new Gson();
            final String jsonString = gson.toJson(qrCodeBean);
            // callback and jsonString are final so the Runnable can capture them; the page load is
            // queued to the main thread rather than run on the caller's thread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WebUtil.load(mWebView, callback + "(" + jsonString + ")");
                }
            });
        }
    }

}
