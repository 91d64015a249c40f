package cn.albevex.httpext.test.util;

import android.content.Context;

import util.CarrierUtil;

/**
 * The connection as the request statistics and network logs name it.
 */
public class NetworkUtils {

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        // Delegates to CarrierUtil, so the labels come from there.
        return CarrierUtil.getNetworkType(context);
    }

    /** The network environment of a log line: the connection type. */
    public static String getEnvironment(Context context) {
        // Currently the same value as getNetworkType; change it here to report more than the type.
        return getNetworkType(context);
    }

    /** The carrier's name. */
    public static String getOperator(Context context) {
        return CarrierUtil.getProviderName(context);
    }
}
