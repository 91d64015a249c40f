/*
 * Holds static hot-fix server settings that getConfigUrl joins into the patch config address.
 * setBaseUrl, setPlatformId and init have to run first, or the URL carries defaults instead of
 * real values.
 */
package cn.albevex.hotfix.http;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 热修复服务器配置：渠道号、服务器地址、应用版本
 */
public class HttpConfig {

    private static String platformId;
    private static String baseUrl;
    private static String appVersion = "";

    public static void setPlatformId(String id) {
        platformId = id;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * 读取应用版本，补丁配置按版本下发
     */
    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, appVersion keeps its empty default.
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补丁配置地址，例如 http://host/android/socialec/patch/config?platform_id=xm&version=1.0
     */
    public static String getConfigUrl() {
        // baseUrl is used exactly as given, so it needs its own trailing slash; an unset baseUrl
        // or platformId is concatenated as the text null.
        return baseUrl + "patch/config?platform_id=" + platformId + "&version=" + appVersion;
    }
}
