/*
 * Writes debug-level log lines under a default or a given tag.
 */
package util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "socialec";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        Log.d(tag, String.valueOf(msg));
    }
}
