/*
 * Entry point between the app, the Xiaomi push SDK and the server's push endpoints. init must run
 * first to register with the id and key from string resources. register then binds an alias only
 * after XiaomiMessageReceiver has set its static registrationId. register and logout both build
 * the alias from the device index, "mama" and the uid. Each one clears every SDK alias before
 * setting or unsetting that alias, and then reports to the server with a signed GET through
 * PushApiManager. A pending count is stored under key "1" in PushPreferences: reportPoints sets
 * it, logout resets it to 0, getPendingPoints reads it, and each write is followed by an
 * EventRegistrar post.
 */
package cn.albevex.socialec.push.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.push.bean.PushDataBean;
import cn.albevex.socialec.push.event.EventRegistrar;
import cn.albevex.socialec.push.network.PushApiManager;
import cn.albevex.socialec.push.receiver.XiaomiMessageReceiver;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.bean.EmptyDataBean;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

import util.DeviceInfo;
import util.LogUtil;
import util.preferences.PrefStore;

/**
 * des: 推送入口
 */

public class PushManager {

    /**
     * 小米AppId和AppKey
     */
    private static String appId;
    /**
     * Only init assigns appId and appKey, and no other method here reads them.
     */
    private static String appKey;

    /**
     * 初始化 SDK
     *
     * @param context
     */
    public static void init(Context context) {
        // The id and key are re-read from resources on every init call, and each call registers
        // with the SDK again.
        appId = context.getString(R.string.mipush_id);
        appKey = context.getString(R.string.mipush_key);
        MiPushClient.registerPush(context, appId, appKey);
    }

    /**
     * 设置别名
     *
     * @param context
     * @param alias
     */
    public static void setAlias(Context context, String alias) {
        MiPushClient.setAlias(context, alias, null);
    }

    /**
     * 取消别名
     *
     * @param context
     * @param alias
     */
    public static void unsetAlias(Context context, String alias) {
        MiPushClient.unsetAlias(context, alias, null);
    }

    /**
     * 清除别名
     */
    public static void clearAliases() {
        List<String> aliases = MiPushClient.getAllAlias(MyApplication.
                getAppContext());
        // Every alias the SDK currently reports for the application context is unset one by one.
        // An empty list does nothing.
        for (String alias : aliases) {
            PushManager.unsetAlias(MyApplication.
                    getAppContext(), alias);
        }
    }

    /**
     * 注册的时候绑定一个alias
     *
     * @param uid
     */
    static public void register(String uid) {
        String regId = XiaomiMessageReceiver.registrationId;
        // Nothing happens until the receiver has stored a registration id and a uid is given.
        // Calling register too early is a silent no-op with no alias and no request.
        if (TextUtils.isEmpty(regId) || TextUtils.isEmpty(uid)) {
            return;
        }

        String deviceIndex = DeviceInfo.getInstance(MyApplication.
                getAppContext()).getDeviceIndex();
        // For example, device index "d1" and uid "42" give the alias "d1mama42". logout uses the
        // same formula, so it targets the alias that register bound.
        String alias = deviceIndex + "mama" + uid;

        // All existing aliases are cleared first, so the new alias is the only one this method
        // leaves requested.
        PushManager.clearAliases();
        PushManager.setAlias(MyApplication.
                getAppContext(), alias);

        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("alias", alias);
        param.put("reg_id", XiaomiMessageReceiver.registrationId);

        // The parameters are turned into a signed GET URL, which PushApi.fetch requests on the
        // schedulers that RxUtils supplies. Only the success result is logged.
        String url = RequestHelper.signGetUrl(PushUrls.REGISTER_URL, param);
        PushApiManager.initClient().getApi().fetch(url)
                .compose(RxUtils.rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(null) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyDataBean> result) {
                        LogUtil.log("" + result);
                    }
                });
    }

    /**
     * 登出的时候清除服务器保存解除
     *
     * @param uid
     */
    static public void logout(String uid) {
        // 本地解除
        String deviceIndex = DeviceInfo.getInstance(MyApplication.
                getAppContext()).getDeviceIndex();
        // Unlike register, logout has no guard, so it runs and sends its request even when uid or
        // registrationId is empty or null.
        String alias = deviceIndex + "mama" + uid;
        PushManager.clearAliases();
        PushManager.unsetAlias(MyApplication.
                getAppContext(), alias);

        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("alias", alias);
        param.put("type", "2");
        param.put("source", "1");

        param.put("reg_id", XiaomiMessageReceiver.registrationId);

        String url = RequestHelper.signGetUrl(PushUrls.LOGOUT_URL, param);
        PushApiManager.initClient().getApi().fetch(url)
                .compose(RxUtils.rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(null) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyDataBean> result) {
                        LogUtil.log("" + result);
                    }
                });

        // 将计数记录清除
        PushPreferences.putInt(MyApplication.getAppContext(), "1", 0);
        // commit on the line above is synchronous, so the 0 is already stored when this event is
        // posted and a getPendingPoints call returns 0.
        EventRegistrar.register();
    }

    /**
     * 保存计数并同步到服务器
     */
    static public void reportPoints(int type, int count) {
        // The count is saved and the event posted before the request is made. The local value
        // therefore changes even if the server sync fails.
        PushPreferences.putInt(MyApplication.getAppContext(), "1", count);
        EventRegistrar.register();
        Map<String, Object> param = new HashMap<>();
        // type and count go into the map as Integer values, unlike logout's fixed string values.
        param.put("type", type);
        param.put("count", count);
        String url = RequestHelper.signGetUrl(PushUrls.SYNC_POINT_URL, param);
        PushApiManager.initClient().getApi().fetch(url)
                .compose(RxUtils.rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(null) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyDataBean> result) {
                        LogUtil.log(result.toString());
                    }
                });
    }

    /**
     * 上报点击
     */
    static public void reportClick(PushDataBean pushDataBean) {
        String t = pushDataBean.get_t();
        // Any other _t value, including null, sends nothing, because "m".equals(null) is false.
        if ("m".equals(t) || "w".equals(t)) {
            Map<String, Object> param = new HashMap<>();
            param.put("type", 1);
            param.put("track", pushDataBean.get_k());
            param.put("sort", pushDataBean.get_t());
            // sort repeats the _t value, and channel is the fixed string "xm".
            param.put("channel", "xm");

            String url = RequestHelper.signGetUrl(PushUrls.POINT_CALLBACK_URL, param);
            PushApiManager.initClient().getApi().fetch(url)
                    .compose(RxUtils.rxSchedulerObservable())
                    .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(null) {
                        @Override
                        public void onSuccess(BaseResponse<EmptyDataBean> result) {
                            LogUtil.log(result.toString());
                        }
                    });
        }
    }

    public static void showNotification(Context context, String title, String content, Intent i) {
        boolean isLock = PrefStore.getInstance().getBoolean("slice_mode");
        // The notification appears only when the "slice_mode" preference is true; otherwise the
        // method returns before touching the Intent.
        if (!isLock) {
            return;
        }
        // The id is the current milliseconds modulo 1000, so it lies in 0 to 999; for example,
        // 1700000000123 gives 123. It serves both as the PendingIntent request code and as the
        // notification id. A later call that lands on the same value replaces the earlier
        // notification, and FLAG_UPDATE_CURRENT updates a matching PendingIntent's extras.
        int noid = (int) (System.currentTimeMillis() % 1000);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getBroadcast means a tap delivers i as a broadcast, so the Intent must be aimed at a
        // receiver.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, noid, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // API 26 and up require a channel. Creating an existing channel id again keeps its
        // importance, light and vibration settings, and only the name and description can change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = context.getString(R.string.seo_name);// 描述
            String channelId = "channel_mmgoods";
            // IMPORTANCE_LOW shows the notification without sound or a heads-up popup.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), importance);
            channel.setDescription(description);
            // 默认关闭呼吸灯提示
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // The array alternates off and on durations in milliseconds, starting with off: wait
            // 100, vibrate 200, wait 300, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // A null or empty title falls back to the seo_name string, while content is passed through
        // as given.
        builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.seo_name) : title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // This branch covers API 23 and up. There the launcher drawable is decoded into a large
        // icon on every call.
        if (Build.VERSION.SDK_INT > 22) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setSmallIcon(R.drawable.smail_icon);
        } else {
            builder.setSmallIcon(R.drawable.smail_icon);
        }
        // build() is used above API 15, with the older getNotification() for earlier versions.
        Notification notification = Build.VERSION.SDK_INT > 15 ? builder.build() : builder.getNotification();
        notificationManager.notify(noid, notification);
    }

    static public int getPendingPoints() {
        // getInt2 defaults to -1, so -1 means no count has been stored yet, as opposed to the 0
        // that logout writes.
        return PushPreferences.getInt2(MyApplication.getAppContext(), "1");
    }

}
