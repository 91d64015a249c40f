/*
 * Static helpers that read the context's DisplayMetrics, package info and system services, holding
 * no state of their own. dpToPx and dipToPx both go through dp2px, and isStorageAvailable goes
 * through hasExternalStorage, so changing a base method changes every alias with it.
 */
package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

/**
 * Screen sizes and unit conversion, plus the device checks the screens share (version name,
 * storage, network, phone or e-mail input).
 */
public class ScreenUtil {

    /**
     * An optional leading plus, then 5 to 20 digits and nothing else, so spaces or dashes make the
     * match fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen width less a margin in pixels. */
    public static int getScreenWidth(Context context, int marginPx) {
        return getScreenWidth(context) - marginPx;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The width left for content when marginDp is taken off the screen width in all. */
    public static int getAvailableWidth(Activity activity, int marginDp) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Unlike getScreenWidth(context, marginPx), the margin here is in dp. A width of 1080 with
        // a 16dp margin at density 3 gives 1080 - 48 = 1032.
        return dm.widthPixels - dp2px(activity, marginDp);
    }

    /** Length in characters, where a character outside ASCII counts two. */
    public static int getCharLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts UTF-16 chars, so "ab中" is 1 + 1 + 2 = 4, and a character stored as a
            // surrogate pair counts 4.
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    public static boolean isPhoneOrEmail(String s) {
        return s != null && (PHONE.matcher(s).matches() || EMAIL.matcher(s).matches());
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasExternalStorage() {
        // Only the mounted, writable state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        return hasExternalStorage();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network still connecting all give
        // false.
        return info != null && info.isConnected();
    }
}
