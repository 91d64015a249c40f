/*
 * Thin wrappers that pass a tag and message to android.util.Log at debug and error level.
 */
package cn.albevex.hotfix.util;

import android.util.Log;

/**
 * 热修复日志
 */
public class DexLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
