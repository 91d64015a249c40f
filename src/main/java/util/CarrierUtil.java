/*
 * Reads carrier and connection facts from the telephony and connectivity services. When a service
 * or its data is missing, each method returns a default ("" or "none" or false) instead of
 * failing.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CarrierUtil {

    /** The carrier's name from the SIM's operator code, else as the network names itself. */
    public static String getProviderName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // The SIM operator code is matched by prefix against three fixed lists, each giving one
        // fixed carrier name. A code in none of them, or an empty code, falls through to the
        // network operator's own name, and to "" when that is null.
        if (!TextUtils.isEmpty(op)) {
            if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) {
                return "中国移动";
            } else if (op.startsWith("46001") || op.startsWith("46006")) {
                return "中国联通";
            } else if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
                return "中国电信";
            }
        }
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", or "none" when there is no connection. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi counts as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Serves both network checks. Null means there is no connectivity service or no active
     * network, and both callers treat that as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
