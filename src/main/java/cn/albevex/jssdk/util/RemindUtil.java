/*
 * Sends reminder state back to page script as {code, data:{id, switchState}} through the named
 * callback function, and opens the system notification settings for the app. The stored-state
 * overload reads an int preference keyed "remindId_" plus the id and passes it through the shorter
 * overload to the full one. The full overload builds the JSON and loads the script call on the
 * main thread.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.preferences.Preferences;

import org.json.JSONObject;

/**
 * 提醒设置, 结果回调给js: {"code":code,"data":{"id":id,"switchState":state}}
 */
public class RemindUtil {

    public static void getRemindind(String id, int switchState, String callback, View webView) {
        // The plain result always carries code 0.
        getRemindind(id, switchState, callback, 0, webView);
    }

    public static void getRemindind(String id, int switchState, final String callback, int code, final View webView) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("switchState", switchState);
            final JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("data", data);
            // The JSON is built on the calling thread; only the script load moves to the main
            // thread, where web view calls belong.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WebUtil.load(webView, callback + "(" + result.toString() + ")");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的提醒状态
     */
    public static void getRemindind(Context context, String param, String callback, View webView) {
        try {
            // A param that is not valid JSON ends in the catch, and no callback is sent.
            String id = new JSONObject(param).optString("id");
            int state = Preferences.getInstance(context).getIntValue("remindId_" + id);
            getRemindind(id, state, callback, webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开通知设置页面
     */
    public static void openNotification(Context context, String callback, View webView) {
        Intent intent;
        // API 26 added a settings screen for one app's notifications; older releases get the app's
        // details page instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context may not be an activity, and starting an activity from a non-activity context
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is sent whether or not the settings screen opened.
        SyncStateUtil.callData(webView, callback);
    }
}
