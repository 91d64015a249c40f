/*
 * Device and package queries. The singleton keeps the application context for IMEI and version
 * lookups, while the static methods take a context on each call to check for or launch another
 * installed app.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ApplicationUtil {
    private static ApplicationUtil instance;
    private Context context;

    private ApplicationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApplicationUtil getInstance(Context context) {
        // The first caller's context wins: later calls ignore their argument and reuse the stored
        // application context.
        if (instance == null) {
            instance = new ApplicationUtil(context);
        }
        return instance;
    }

    /**
     * 设备imei, 没有权限时为空
     */
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null id also becomes an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前版本名
     */
    public String getNowVersion() {
        try {
            // versionName can be null when the manifest sets none, so callers can get null as well
            // as the empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Lookup throws NameNotFoundException for an absent package; on newer Android, package
            // visibility rules can also hide an installed app this way.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过包名打开应用
     */
    public static void LaunchForPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent, for an absent app or one without a launcher activity, makes this a no-op.
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
