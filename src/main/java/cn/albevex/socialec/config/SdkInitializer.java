/*
 * Runs the app's one-time service startup in a fixed order, called from MyApplication in the main
 * process only. Several steps read MyApplication's static platform_id and extraParamMap, so both
 * must be set before init is called. createExtraParamMap gathers app and device facts into a
 * string map. MyApplication stores that map, and the ad and exposure steps then read it back.
 */
package cn.albevex.socialec.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.hotfix.http.HttpConfig;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.util.CrashHandler;
import cn.albevex.socialec.util.cache.CacheManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import util.CarrierUtil;
import util.DeviceInfo;
import util.preferences.PrefStore;

public class SdkInitializer {

    /**
     * 程序初始化
     */
    public static void init(Context context, Application application) {


        //全局上下文，放到第一位
        initAppContext(context);

        // Umeng takes platform_id as its channel, so the channel must already have been read in
        // MyApplication.onCreate.
        initUmeng(context);
        //crasheye
        initCrasheye(context);
        //初始化配置
        initHttpConfig();

        //上传crash信息
        initCrashReport(application);
        initCompat(context);
        initServices();

        initApplicationServices(application);
        initCrashHandler(context);
        initShareSdk(context);
        initCacheManager(context);
        initShortVideo(context);

        // The ad and exposure steps both use getExtraParamMap, which is non-null only after
        // createExtraParamMap has run in MyApplication.
        initAd(context);
        //初始化曝光统计
        initExposure(context);
        initMisc(context);


        //im and push
        initImAndPush(context);
    }


    /**
     * Builds a new HashMap on each call with seven entries: app version, system name, system
     * version, device model, device id, IMSI and carrier name.
     */
    public static Map<String, String> createExtraParamMap(Context ctx) {

        String appV = DeviceInfo.getAppVersion(ctx);//当前版本号
        String system = "Android";
        String system_version = DeviceInfo.getSystemVersion();//系统版本号
        String device_type = DeviceInfo.getDeviceModel();//设备型号
        String deviceId = DeviceInfo.getDeviceIdentity(ctx).getId();//设备id
        String imsi = DeviceInfo.getImsi(ctx);//IMSI
        String prov = CarrierUtil.getProviderName(ctx);//运营商的名字

        Map<String, String> extraParamMap = new HashMap<>();
        extraParamMap.put("appVersion", appV);
        extraParamMap.put("system", system);
        extraParamMap.put("systemVersion", system_version);
        extraParamMap.put("deviceModel", device_type);
        // initExposure reads this "deviceId" key back out to use as the ad id.
        extraParamMap.put("deviceId", deviceId);

        extraParamMap.put("imsi", imsi);
        extraParamMap.put("provider", prov);

        return extraParamMap;
    }

    /**
     * 设置初始化网络配置的参数
     */
    public static void initHttpConfig() {
        // platform_id is read at call time rather than stored in advance, so a null channel here
        // passes null to HttpConfig.
        HttpConfig.setPlatformId(MyApplication.platform_id);
        HttpConfig.setBaseUrl("https://api-spx.appsite.example/android/socialec/");
    }

    /**
     * 收集crash处理信息
     */
    private static void initCrashReport(Application application) {

    }

    private static void initServices() {
    }

    private static void initApplicationServices(Application application) {
    }

    private static void initImAndPush(Context context) {
    }

    //crasheye
    private static void initCrasheye(Context context) {
    }

    /**
     * umeng初始化
     * @param context
     */
    private static void initUmeng(Context context) {
        Log.e("channel", "channel=" + MyApplication.platform_id);
        // The Umeng app key comes from string resources; the channel argument is platform_id.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, context.getString(R.string.umeng_appkey), MyApplication.platform_id));
    }

    private static void initCompat(Context context) {

    }

    /**
     * 保存全局上下文
     */
    private static void initAppContext(Context context) {
        PrefStore.setAppContext(context);
    }

    /**
     * 崩溃处理
     * @param context
     */
    private static void initCrashHandler(Context context) {
        CrashHandler.getInstance().init(context);
    }

    /**
     * 极光ShareSDK
     * @param context
     */
    private static void initShareSdk(Context context) {

    }

    /**
     * 缓存管理初始化
     * @param context
     */
    private static void initCacheManager(Context context) {
        CacheManager.init(context);
    }

    /**
     * 小视频
     *
     * @param context
     */
    private static void initShortVideo(Context context) {
    }

    private static void initAd(Context context) {
        // Passes the same map instance that MyApplication holds, not a copy.
        ADUtils.INSTANCE.init(context, "4", "pt", MyApplication.getExtraParamMap());
    }

    /**
     * 初始化曝光统计
     * @param context
     */
    private static void initExposure(Context context) {
        Map<String, String> paramsMap = MyApplication.getExtraParamMap();
        ExposuerUtil.getInstance().startWithConfiguration(context,paramsMap);
        // The calls are chained on getInstance; the ad id is the "deviceId" entry put in by
        // createExtraParamMap.
        ExposuerUtil.getInstance().setApp("pt").setAdid(paramsMap.get("deviceId"));
    }

    private static void initMisc(Context ctx) {}

}
